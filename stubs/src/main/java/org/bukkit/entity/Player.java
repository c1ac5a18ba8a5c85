// Stand-in for the Bukkit API (not the real one): a player typed at the stand-in server's console.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.CommandSender;

import stub.ConsoleServer;

public class Player implements CommandSender {
	private final String name;
	public final Set<String> permissions = new HashSet<>();

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void sendMessage(String message) {
		ConsoleServer.current.print("[to " + name + "] " + message);
	}

	public void kickPlayer(String message) {
		ConsoleServer.current.kick(this, message);
	}
}

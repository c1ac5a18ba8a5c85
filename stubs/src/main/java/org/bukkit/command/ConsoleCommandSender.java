// Stand-in for the Bukkit API (not the real one): the console, which holds every permission.
package org.bukkit.command;

import stub.ConsoleServer;

public class ConsoleCommandSender implements CommandSender {
	public String getName() {
		return "CONSOLE";
	}

	public boolean hasPermission(String permission) {
		return true;
	}

	public void sendMessage(String message) {
		ConsoleServer.current.print("[to CONSOLE] " + message);
	}
}

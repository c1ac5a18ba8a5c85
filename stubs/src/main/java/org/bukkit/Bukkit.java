// Stand-in for the Bukkit API (not the real one): only the members the plug-in calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

import stub.ConsoleServer;

public final class Bukkit {
	public static Collection<Player> getOnlinePlayers() {
		return ConsoleServer.current.players.values();
	}

	public static ConsoleCommandSender getConsoleSender() {
		return ConsoleServer.current.console;
	}

	public static boolean dispatchCommand(CommandSender sender, String commandLine) {
		ConsoleServer.current.dispatch(sender, commandLine);
		return true;
	}

	public static PluginManager getPluginManager() {
		return ConsoleServer.current.pluginManager;
	}
}

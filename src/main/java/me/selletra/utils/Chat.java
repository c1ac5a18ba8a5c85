package me.selletra.utils;

import org.bukkit.command.CommandSender;

public class Chat {
	// Sends the text with its & codes made colours.
	public static void sendMessage(CommandSender sender, String message) {
		sender.sendMessage(Utils.format(message));
	}
}

/*
 * Handles the chatmanager command for senders holding chatmanager.admin. "reload" re-reads the
 * settings through SettingsManager and refreshes the player info manager, and "version" asks an
 * UpdateChecker whether a newer release exists and reports either result.
 */
package me.selletra.commands;

import me.selletra.SelleTra;
import me.selletra.UpdateChecker;
import me.selletra.configuration.SettingsManager;
import me.selletra.utils.Chat;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ChatManagerCommand implements CommandExecutor
{
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if(cmd.getName().equalsIgnoreCase("chatmanager"))
		{
			if(!sender.hasPermission("chatmanager.admin"))
			{
				Chat.sendMessage(sender, "&cYou do not have this permission.");
				return true;
			}
			// With no argument only the usage line is sent; an argument matching neither branch
			// below gets no reply at all.
			if(args.length < 1)
			{
				Chat.sendMessage(sender, "&8[&c&lChatManager&8] &fPlease use /chatmanager reload/version");
				return true;
			}
			if(args[0].equalsIgnoreCase("reload"))
			{
				// Reloads settings.yml from disk and re-runs the default back-fill before player
				// info is refreshed.
				SettingsManager.getInstance().update();
				SelleTra.getInstance().getPlayerInfoManager().update();
				Chat.sendMessage(sender, "&cYou has successfully reloaded ChatManager.");
			}
			if(args[0].equalsIgnoreCase("version"))
			{
				UpdateChecker updateChecker = new UpdateChecker(SelleTra.getInstance(), 33699);
				if(updateChecker.hasUpdate())
				{
					// Every dot in the version string is recoloured, so 1.2 becomes 1&7.&b2: grey
					// dots between aqua numbers.
					Chat.sendMessage(sender, ("&8[&cSelleTra&8] &Ccurrently running the old version: &7v&b" + SelleTra.getInstance().getDescription().getVersion()).replace(".", "&7.&b"));
					Chat.sendMessage(sender, "&cA new updates found: &7v&b" + String.valueOf(updateChecker.getLatestVersion()).replace(".", "&7.&b"));
					Chat.sendMessage(sender, "&cLink: &bhttps://www.spigotmc.org/resources/33699/");
				}else
				{
					Chat.sendMessage(sender, "&8[&cSelleTra&8] &Ccurrently running the latest version: &7v&b" + SelleTra.getInstance().getDescription().getVersion().replace(".", "&7.&b"));
				}
			}
		}
		// Always true, so Bukkit never prints the command's usage text, even for an unknown
		// subcommand.
		return true;
	}
}

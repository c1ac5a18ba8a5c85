/*
 * Blocks messages that are too long, counted in space-separated words, in characters, or both,
 * each switched on in config; the bypass permission skips both.
 */
package me.selletra.managers.childs;

import java.util.List;

import me.selletra.configuration.SettingsManager;

import org.bukkit.entity.Player;

/*
 * Per Letter: ChatManager.childrens.antimessages.options.per-letter
 * Per Word: ChatManager.childrens.antimessages.options.per-word
 */

public class AntiMessages {

	public AntiMessages() {
		
	}


	public String[] isBlocked(Player player, String message) {
		if(SettingsManager.getInstance().getConfig().getBoolean("ChatManager.childrens.antimessages.permission.enable")) {
			if(player.hasPermission(SettingsManager.getInstance().getConfig().getString("ChatManager.childrens.antimessages.permission.perm"))) {
				return null;
			}
		}		
		if(SettingsManager.getInstance().getConfig().getBoolean("ChatManager.childrens.antimessages.options.per-word")) {
			int max_length_word = SettingsManager.getInstance().getConfig().getInt("ChatManager.childrens.antimessages.options.max-length-per-word");
			
			// Consecutive spaces add empty tokens and trailing spaces are dropped; "hi there you"
			// gives 3 and is blocked at a limit of 3, since the test is >=.
			int length = message.split(" ").length;
			
			if(length >= max_length_word) {
				List<String> s = SettingsManager.getInstance().getConfig().getStringList("ChatManager.childrens.antimessages.messages.chatwarnings");
				return s.toArray(new String[0]);
			}
		}
		if(SettingsManager.getInstance().getConfig().getBoolean("ChatManager.childrens.antimessages.options.per-letter")) {
			int max_length_letter = SettingsManager.getInstance().getConfig().getInt("ChatManager.childrens.antimessages.options.max-length-per-letter");
			// For a non-empty message this is its character count, so a limit of 10 blocks
			// messages of 10 or more characters.
			int lengthletter = message.split("").length;
			if(lengthletter >= max_length_letter) {
				List<String> s = SettingsManager.getInstance().getConfig().getStringList("ChatManager.childrens.antimessages.messages.chatwarnings");
				return s.toArray(new String[0]);
			}
		}
		
		return null;
	}
			
					
}

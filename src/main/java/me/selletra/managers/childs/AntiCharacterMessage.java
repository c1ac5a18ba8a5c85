/*
 * Blocks a message containing any character not listed in the configured allowed-characters
 * string, unless the player holds the bypass permission.
 */
package me.selletra.managers.childs;

import java.util.ArrayList;
import java.util.List;

import me.selletra.configuration.SettingsManager;

import org.bukkit.entity.Player;

public class AntiCharacterMessage {
	
	String test = " AaBbCcDdEeFfGgHhIiGgKkLlMmNnOoPpQqRrSsTtUuVvWwXxYyZz1234567890()[].,:;\"-_+!~@#*&%^<>";
	
	
	public AntiCharacterMessage() {
		
	}
	
	public String[] isBlocked(Player player, String message) {
		if(SettingsManager.getInstance().getConfig().getBoolean("ChatManager.childrens.anticharactermessages.permission.enable")) {
			if(player.hasPermission(SettingsManager.getInstance().getConfig().getString("ChatManager.childrens.anticharactermessages.permission.perm"))) {
				return null;
			}
		}
		String allows = SettingsManager.getInstance().getConfig().getString("ChatManager.childrens.anticharactermessages.options.allowed-characters");
		// Splitting on the empty string yields one-character strings, so the allowed set and the
		// message are compared character by character.
		String[] split = allows.split("");
		String[] msplit = message.split("");
		List<String> allowed = new ArrayList<String>();
		for(String s : split) {
			allowed.add(s);
		}
		// Stops at the first disallowed character: with "ab " allowed, "ab!" is blocked at "!".
		for(int i = 0; i<msplit.length; i++) {
			String m = msplit[i];
			if(!allowed.contains(m)) {
				List<String> s = SettingsManager.getInstance().getConfig().getStringList("ChatManager.childrens.anticharactermessages.messages.chatwarnings");
				return s.toArray(new String[0]);
			}
		}
		return null;
		

	}
			
					
}

/*
 * Blocks a message whose share of ASCII capital letters exceeds a configured limit, unless the
 * player holds the configured bypass permission.
 */
package me.selletra.managers.childs;

import java.util.List;

import me.selletra.configuration.SettingsManager;

import org.bukkit.entity.Player;

public class AntiCaps {

	public AntiCaps() {
		
	}
	
	public String[] isBlocked(Player player, String message) {
		
		if(SettingsManager.getInstance().getConfig().getBoolean("ChatManager.childrens.anticaps.permission.enable")) {
			if(player.hasPermission(SettingsManager.getInstance().getConfig().getString("ChatManager.childrens.anticaps.permission.perm"))) {
				return null;
			}
		}
		// The config value is scaled by 10 into a percentage: 4 becomes 40.
		double countwarning = 10* SettingsManager.getInstance().getConfig().getDouble("ChatManager.childrens.anticaps.options.countcapswarning");
		
		// Messages under four characters are never checked.
		if(message.length() < 4) return null;
		
		double uppercasepercent = getUppercasePercentage(message);
		
		if(uppercasepercent > countwarning) {
			List<String> msg = SettingsManager.getInstance().getConfig().getStringList("ChatManager.childrens.anticaps.messages.chatwarnings");
			
			
			
			return msg.toArray(new String[0]);
		}
		return null;
	}
	
	
	private double getUppercasePercentage(String string) {
		double upperCase = 0;
		for (int i = 0; i < string.length(); i++) {
			
			if (isUppercase(string.substring(i, i + 1))) { // Is Uppercase
				upperCase++;
			}
		}
		// Spaces, digits and punctuation count in the denominator: "HELLO world" has 5 capitals in
		// 11 characters, 45.45%, which exceeds a threshold of 40.
		return (upperCase / string.length()) * 100.0;
	}
	
	private boolean isUppercase(String string) {
		// Only A to Z count, so accented capitals are ignored.
		return "ABCDEFGHIJKLMNOPQRSTUVWXYZ".contains(string);
	} 
}

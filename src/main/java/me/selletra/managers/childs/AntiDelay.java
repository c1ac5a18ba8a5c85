/*
 * Enforces a minimum gap between a player's messages, with separate settings for commands (text
 * starting with "/") and for chat. The cooldown comes from the first delay-perms entry the player
 * holds as a permission, else the default. A passing message stores a new deadline; one arriving
 * before it is blocked with the time left.
 */
package me.selletra.managers.childs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.selletra.configuration.SettingsManager;
import me.selletra.utils.DateTime;

import org.bukkit.entity.Player;

public class AntiDelay {
	/**
	 * Keyed by the Player object; an entry is only removed when it has expired, and it is then
	 * replaced at once.
	 */
	private HashMap<Player, Long> delays = new HashMap<>(); 
	public AntiDelay() {
		
	}

	
	public String[] isBlocked(Player player, String message) {
		if(SettingsManager.getInstance().getConfig().getBoolean("ChatManager.childrens.antidelay.permission.enable")) {
			if(player.hasPermission(SettingsManager.getInstance().getConfig().getString("ChatManager.childrens.antidelay.permission.perm"))) {
				return null;
			}
		}
		int  cooldown = 0;
		if(message.startsWith("/")) {
			for(String s : SettingsManager.getInstance().getConfig().getStringList("ChatManager.childrens.antidelay.options.command.delay-perms")) {
				// For an entry "chat.delay.3" this yields ".3"; the permission checked is the
				// whole entry, and stripping the dot gives 3. A non-numeric suffix makes
				// Integer.valueOf throw.
				String delay = s.substring(s.lastIndexOf('.', s.length()), s.length());
				if(player.hasPermission(s.substring(0, s.lastIndexOf('.')) + delay)) {
					delay = delay.replace(".", "");
					cooldown = Integer.valueOf(delay);
					break;
				}else {
					// Each non-matching entry sets the default, so it holds when none match; with
					// an empty list the cooldown stays 0.
					cooldown = SettingsManager.getInstance().getConfig().getInt("ChatManager.childrens.antidelay.options.command.cooldown-default");
					}
			}
		}else {
			for(String s : SettingsManager.getInstance().getConfig().getStringList("ChatManager.childrens.antidelay.options.chat.delay-perms")) {
				String delay = s.substring(s.lastIndexOf('.', s.length()), s.length());
				if(player.hasPermission(s.substring(0, s.lastIndexOf('.')) + delay)) {
					delay = delay.replace(".", "");
					cooldown = Integer.valueOf(delay);
					break;
				}else {
					cooldown = SettingsManager.getInstance().getConfig().getInt("ChatManager.childrens.antidelay.options.chat.cooldown-default");
				}
			}
		}
		if(delays.containsKey(player)) {
			Long timeToWait = DateTime.getLongToWait(delays.get(player));
			// Blocking returns before the put below, so the stored deadline is left unchanged.
			if(timeToWait < 0) {
				List<String> d = new ArrayList<>();
				List<String> msg = SettingsManager.getInstance().getConfig().getStringList("ChatManager.childrens.antidelay.messages.chatwarnings");
				for(String s : msg) {
					s = s.replace("{TIME_LEFT}", DateTime.getLongToSeconds(delays.get(player)));
					d.add(s);
				}
				return d.toArray(new String[0]);
			}else {
				delays.remove(player);
			}
		}else {
			//DEFAULT FIRST MESSAGE WITHOUT DELAY 
		}
		// Also runs for a player's first message, so that message is never delayed but starts the
		// cooldown.
		delays.put(player, DateTime.parseDateDiff(String.valueOf(cooldown)));
		return null;
	}
}

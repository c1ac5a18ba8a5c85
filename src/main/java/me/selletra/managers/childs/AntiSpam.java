/*
 * Limits how many messages a player may send within a configured cooldown. Each allowed message is
 * recorded in the player's PlayerInfo and schedules a reset task. Once the count reaches
 * countchatwarning the player goes on a spam list, and later messages are blocked, each adding a
 * warn, until a reset runs.
 */
package me.selletra.managers.childs;

import java.util.ArrayList;
import java.util.List;

import me.selletra.SelleTra;
import me.selletra.configuration.SettingsManager;
import me.selletra.managers.PlayerInfo;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class AntiSpam {
	List<String> messageslist = new ArrayList<>();
	/**
	 * Shared by all players checked through this instance; membership alone decides blocking.
	 */
	List<Player> spamlist = new ArrayList<>();

	public AntiSpam() {
	
	}
	
	public String[] isBlocked(Player player, String message) {
		PlayerInfo info = SelleTra.getInstance().getPlayerInfoManager().getPlayerInfo(player.getName());
		
		if(SettingsManager.getInstance().getConfig().getBoolean("ChatManager.childrens.antispam.permission.enable")) {
			if(player.hasPermission(SettingsManager.getInstance().getConfig().getString("ChatManager.childrens.antispam.permission.perm"))) {
				return null;
			}
		}
		
		if(spamlist.contains(player)) {
			info.addWarn(1);
			List<String> msg = SettingsManager.getInstance().getConfig().getStringList("ChatManager.childrens.antispam.messages.chatwarnings");
			return msg.toArray(new String[0]);

		}
		info.addMessage(message);
		
		
		// The message that reaches countchatwarning is still allowed; only later ones are blocked.
		if(info.getMessages().size() == SettingsManager.getInstance().getConfig().getInt("ChatManager.childrens.antispam.options.countchatwarning")) {
			spamlist.add(player);
		}
		
		// Every allowed message schedules its own task, so the first to fire clears the spam mark,
		// warns and counted messages.
		BukkitRunnable runnable = new BukkitRunnable() {
			
			@Override
			public void run() {
				spamlist.remove(player);
				info.setWarn(0);
				if(info.getMessages().isEmpty()) {
					return;
				}
				info.clearMessages();
				this.cancel();
			}
		};
		// Bukkit runs 20 ticks per second, so the delay is the cooldown value in seconds.
		runnable.runTaskLater(SelleTra.getInstance(), 20 * SettingsManager.getInstance().getConfig().getLong("ChatManager.childrens.antispam.options.cooldown"));
		
		
		
		return null;
	}
}

/*
 * Refuses logins before join for players whose stored kick delay is still running, and clears the
 * delay once it has expired so that login proceeds.
 */
package me.selletra.listeners;

import me.selletra.SelleTra;
import me.selletra.configuration.SettingsManager;
import me.selletra.managers.PlayerInfo;
import me.selletra.utils.DateTime;
import me.selletra.utils.Utils;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;

public class PlayerJoinListener implements Listener {
	
	@EventHandler
	public void onKickJoin(AsyncPlayerPreLoginEvent e) {
		String player = e.getName();
		PlayerInfo info = SelleTra.getInstance().getPlayerInfoManager().getPlayerInfo(player);
		
		// With no record there is no kick delay to check, so login proceeds.
		if (info == null) return;
		
		if (info.hasExpired()) {
			info.deleteKickDelay();
			return;
		}
		
		if (info.isTemporary()) {
			// {TIME} is filled with the delay stored under the player's name, formatted by
			// DateTime.
			e.disallow(AsyncPlayerPreLoginEvent.Result.KICK_BANNED, 
					Utils.format(SettingsManager.getInstance().getConfig().getString("ChatManager.childrens.antispam.messages.kick-cooldown-message")
							.replace("{TIME}", DateTime.getLongToSeconds(info.getAttachKickDelay().get(player)))));
			return;
		}
	}
}

/*
 * Blocks a message that exactly matches one of the player's recent messages, kept in that player's
 * PlayerInfo; the bypass permission skips the check.
 */
package me.selletra.managers.childs;

import java.util.HashMap;
import java.util.List;

import me.selletra.SelleTra;
import me.selletra.configuration.SettingsManager;
import me.selletra.managers.PlayerInfo;

import org.bukkit.entity.Player;

public class AntiSimilar {

	public AntiSimilar() {

	}
public HashMap<Player, List<String>> similars = new HashMap<>();
	public String[] isBlocked(Player player, String message) {
		if(SettingsManager.getInstance().getConfig().getBoolean("ChatManager.childrens.antisimilar.permission.enable")) {
			if(player.hasPermission(SettingsManager.getInstance().getConfig().getString("ChatManager.childrens.antisimilar.permission.perm"))) {
				return null;
			}
		}
		// Requires a PlayerInfo registered under the player's name.
		PlayerInfo info = SelleTra.getInstance().getPlayerInfoManager().getPlayerInfo(player.getName());
		// Exact, case-sensitive match; a blocked message is not added to the history.
		if(info.getSimilar().contains(message)) {
			List<String> msg = SettingsManager.getInstance().getConfig().getStringList("ChatManager.childrens.antisimilar.messages.chatwarnings");
			return msg.toArray(new String[0]);
		}
		info.addSimilar(message);
		// Trims on reaching the limit: with resetlastmessages-at 3, the third distinct message
		// makes the list 3 long and the oldest is dropped, leaving 2.
		if(info.getSimilar().size() == SettingsManager.getInstance().getConfig().getInt("ChatManager.childrens.antisimilar.options.resetlastmessages-at")) {
			info.removeSimilar(info.getSimilar().get(0));
		}
		return null;
	}


}

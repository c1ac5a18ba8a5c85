// Stand-in for the Bukkit API (not the real one): a player's command line, slash included; a
// cancelled one never reaches its executor.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerCommandPreprocessEvent extends PlayerMessageEvent {
	public PlayerCommandPreprocessEvent(Player player, String message) {
		super(player, message);
	}
}

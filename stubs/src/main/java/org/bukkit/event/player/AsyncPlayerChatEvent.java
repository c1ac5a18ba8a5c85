// Stand-in for the Bukkit API (not the real one): a chat line; a cancelled one is shown to nobody.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent extends PlayerMessageEvent {
	public AsyncPlayerChatEvent(Player player, String message) {
		super(player, message);
	}
}

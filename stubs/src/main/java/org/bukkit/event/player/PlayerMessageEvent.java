// Stand-in for the Bukkit API (not the real one): a player's line of text, which the
// server drops once an event handler cancels it.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public abstract class PlayerMessageEvent extends PlayerEvent {
	private final String message;
	private boolean cancelled;

	protected PlayerMessageEvent(Player player, String message) {
		super(player);
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}

/*
 * Runs a chat message through six checkers and reports which of them block it. canTalks walks
 * every AntiType and asks canTalk for a verdict on each. canTalk dispatches to the matching
 * checker's isBlocked, where a null return means the message is allowed. Some checkers keep
 * per-player state between calls, so one ChatManager instance must see every message.
 */
package me.selletra.managers;

import java.util.ArrayList;
import java.util.List;

import me.selletra.managers.childs.AntiCaps;
import me.selletra.managers.childs.AntiCharacterMessage;
import me.selletra.managers.childs.AntiDelay;
import me.selletra.managers.childs.AntiMessages;
import me.selletra.managers.childs.AntiSimilar;
import me.selletra.managers.childs.AntiSpam;

import org.bukkit.entity.Player;

public class ChatManager {
	/**
	 * Each checker is created once per ChatManager, so AntiSpam's spam list and AntiDelay's
	 * timestamps live inside this instance and a new ChatManager starts without them.
	 */
	AntiSpam antispam = new AntiSpam();
	AntiCaps  anticaps = new AntiCaps();
	AntiMessages antiMessages = new AntiMessages();
	AntiCharacterMessage antiCharacterMessage = new AntiCharacterMessage();
	AntiDelay antiDelay = new AntiDelay();
	AntiSimilar antiSimilar = new AntiSimilar();
	
	/**
	 * Every check runs even after an earlier one blocks, so side effects such as AntiDelay
	 * recording the send time or AntiSimilar remembering the message still happen; an empty list
	 * means all six passed.
	 */
	public List<Blocked> canTalks(Player player, String message) {
		List<Blocked> blocks = new ArrayList<>();
		for(AntiType antiType : AntiType.values()) { 
			Blocked blocked = canTalk(player, message, antiType);
			if(blocked.BLOCKED) {
				blocks.add(blocked);
			}
		}
		return blocks;
	}

	/*
	 * Creates a new Blocked result for the given check, telling whether the player is blocked
	 */
	
	public Blocked canTalk(Player player, String message, AntiType antiType) {
		if(antiType.equals(AntiType.SPAM)) {
			String[] antispamblocked = antispam.isBlocked(player, message);
			if(antispamblocked != null) {
				return new Blocked(true, antispamblocked);
			}
		}
		if(antiType.equals(AntiType.CAPS)) {
			String[] anticapsblocked = anticaps.isBlocked(player, message);
			if(anticapsblocked != null) {
				return new Blocked(true, anticapsblocked);
			}
		}
		if(antiType.equals(AntiType.MESSAGES)) {
			String[] antimessagesblocked = antiMessages.isBlocked(player, message);
			if(antimessagesblocked != null) {
				return new Blocked(true, antimessagesblocked);
			}
		}
		if(antiType.equals(AntiType.CHARACTER_MESSAGES)) {
			String[] antiCharacterMessageblocked = antiCharacterMessage.isBlocked(player, message);
			if(antiCharacterMessageblocked != null) {
				return new Blocked(true, antiCharacterMessageblocked);
			}
		}
		if(antiType.equals(AntiType.DELAY)) {
			String[] antidelayblocked = antiDelay.isBlocked(player, message);
			if(antidelayblocked != null) {
				return new Blocked(true, antidelayblocked);
			}
		}
		if(antiType.equals(AntiType.SIMILAR)) {
			String[] antisimilarblocked = antiSimilar.isBlocked(player, message);
			if(antisimilarblocked != null) {
				return new Blocked(true, antisimilarblocked);
			}
		}
		// Reached when the type's checker returned null.
		return new Blocked(false);
	}
	
	/**
	 * A non-static inner class, so creating one needs a ChatManager instance; MESSAGE is null when
	 * not blocked and otherwise holds the checker's warning lines.
	 */
	public class Blocked {
		public Boolean BLOCKED;
		public String[] MESSAGE;
		public Blocked(Boolean blocked) {
			this.BLOCKED = blocked;
			this.MESSAGE = null;
		}
		public Blocked(Boolean blocked, String message) {
			this.BLOCKED = blocked;
			this.MESSAGE = new String[] {message};
		}
		public Blocked(Boolean blocked, String[] messages) {
			this.BLOCKED = blocked;
			this.MESSAGE = messages;
		}
	}
}

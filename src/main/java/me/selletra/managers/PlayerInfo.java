/*
 * Holds one player's chat state, identified by name: a warn count, the messages AntiSpam counts,
 * the recent messages AntiSimilar compares against, and a kick-delay deadline. The kick-delay
 * methods read the spam delay from config, store a deadline under the player's own name and test
 * it against the current time, with -1 treated as never expiring.
 */
package me.selletra.managers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.selletra.configuration.SettingsManager;
import me.selletra.utils.DateTime;

public class PlayerInfo {
	private String name;
	private Integer warns = 0;
	private List<String> messages = new ArrayList<>();
	private List<String> similar = new ArrayList<>();
	private Long time;

	/**
	 * Keyed by player name; the methods here only use this record's own name, so through them it
	 * holds at most one entry.
	 */
	public HashMap<String, Long> attachKickDelay = new HashMap<>();

	public PlayerInfo(String name) {
		this.name = name;
	}


	public String getName() {
		return name;
	}


	public Integer getWarns() {
		return warns;
	}

	public List<String> getMessages() {
		return messages;
	}

	public List<String> getSimilar() {
		return similar;
	}
	public void addSimilar(String similar) {
		this.similar.add(similar);
	}
	public void removeSimilar(String similar) {
		this.similar.remove(similar);
	}

	public void addWarn(Integer value) {
		this.warns += value;
	}

	public void setWarn(Integer value) {
		this.warns = value;
	}

	public void addMessage(String message) {
		this.messages.add(message);
	}

	/**
	 * List.remove(Object) drops only the first equal message, so duplicates remain.
	 */
	public void removeMessage(String message) {
		messages.remove(message);
	}
	public void clearMessages() {
		messages.clear();
	}

	public void setTime(long time) {
		this.time = time;
	}

	public Long getTime() {
		return this.time;
	}

	/*
	 * KickDelay::
	 */

	public Long getKickDelay(KickType type) {
		if(type==KickType.SPAM) {
			return SettingsManager.getInstance().getConfig().getLong("ChatManager.childrens.antispam.options.kickDelay");
		}
		// Types other than SPAM yield no delay.
		return 0L;
	}
	public HashMap<String, Long> getAttachKickDelay(){
		return attachKickDelay;
	}
	public void deleteKickDelay() {
		if(attachKickDelay.get(name)!=null) {
			attachKickDelay.remove(name);
		}
	}
	public void addKickDelay(KickType type) {
		if(type==KickType.SPAM) {
			attachKickDelay.put(name, DateTime.parseDateDiff(String.valueOf(getKickDelay(KickType.SPAM))));
		}
	}
	public boolean hasExpired() {
		// Compared with System.currentTimeMillis, so the stored value is an epoch-millisecond
		// deadline; true only once it has passed, never for a missing entry or -1.
		if(getAttachKickDelay().get(name) != null && getAttachKickDelay().get(name) != -1L && getAttachKickDelay().get(name) < System.currentTimeMillis())
			return true;
		return false;
	}

	public boolean isTemporary() {
		if(getAttachKickDelay().get(name) != null && getAttachKickDelay().get(name) != -1L)
			return true;
		return false;
	}


}

/*
 * Keeps one PlayerInfo per player name, seeded from the online players at construction.
 */
package me.selletra.managers;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/*
 * PlayerInfoManager class for all child classes
 */
public class PlayerInfoManager {
	
	private List<PlayerInfo> playerInfos = new ArrayList<>();
	
	public PlayerInfoManager() {
		for(Player player : Bukkit.getOnlinePlayers()) {
			PlayerInfo playerInfo = new PlayerInfo(player.getName());
			playerInfos.add(playerInfo);
		}
	}
	
	public void update() {
		// Replaces every record with a fresh one, so warns, counted messages and kick deadlines
		// are lost and offline players are dropped.
		playerInfos.clear();
		for(Player player : Bukkit.getOnlinePlayers()) {
			PlayerInfo playerInfo = new PlayerInfo(player.getName());
			playerInfos.add(playerInfo);
		}
	}
	
	public List<PlayerInfo> getPlayerInfos() {
		return playerInfos;
	}
	
	/**
	 * Linear scan by exact, case-sensitive name; returns null when no record matches.
	 */
	public PlayerInfo getPlayerInfo(String name) {
		for(PlayerInfo info : playerInfos) {
			if(info.getName().equals(name)) {
				return info;
			}
		}
		return null;
	}
	/**
	 * Does not check for an existing record; getPlayerInfo keeps returning the earlier one.
	 */
	public void addPlayerInfo(String name) {
		PlayerInfo info = new PlayerInfo(name);
		playerInfos.add(info);
	}
	
}

/*
 * Enables the plug-in: builds the settings and both managers, then hands the chat and join
 * listeners and the chatmanager command to the server. Other code reaches the managers through the
 * static getInstance, which returns null until onEnable has run.
 */
package me.selletra;

import me.selletra.commands.ChatManagerCommand;
import me.selletra.configuration.SettingsManager;
import me.selletra.listeners.ChatListener;
import me.selletra.listeners.PlayerJoinListener;
import me.selletra.managers.ChatManager;
import me.selletra.managers.PlayerInfoManager;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The main class that the server loads; the settings come first, since every other part reads
 * them.
 */
public class SelleTra extends JavaPlugin
{
	private static SelleTra instance;
	private PlayerInfoManager playerInfoManager;
	private ChatManager chatManager;
	
	@Override
	public void onEnable()
	{
		// Set before anything below is built, so a getInstance call made while building those
		// parts finds this plug-in rather than null.
		instance = this;
		new SettingsManager();
		playerInfoManager = new PlayerInfoManager();
		chatManager = new ChatManager();
		Bukkit.getPluginManager().registerEvents(new ChatListener(), this);
		Bukkit.getPluginManager().registerEvents(new PlayerJoinListener(), this);
		getCommand("chatmanager").setExecutor(new ChatManagerCommand());
	}
	
	public static SelleTra getInstance()
	{
		return instance;
	}
	
	public PlayerInfoManager getPlayerInfoManager()
	{
		return playerInfoManager;
	}
	
	public ChatManager getChatManager()
	{
		return chatManager;
	}
}

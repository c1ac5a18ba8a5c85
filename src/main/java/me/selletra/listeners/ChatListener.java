/*
 * Screens each chat line and command a player sends through the chat manager's spam, delay, caps,
 * character, repeated-message and similar-message checks, and acts on the first check that is
 * enabled in the config and blocks. A blocked message is cancelled and its feedback lines are sent
 * to the sender. The console commands configured for that check are scheduled on the main thread
 * with the player's name filled in. Spam blocks also schedule a warning check that can kick the
 * player and records a spam kick delay on the player's info, and join creates that per-name info
 * record.
 */
package me.selletra.listeners;

import me.selletra.SelleTra;
import me.selletra.configuration.SettingsManager;
import me.selletra.managers.AntiType;
import me.selletra.managers.ChatManager;
import me.selletra.managers.KickType;
import me.selletra.managers.PlayerInfo;
import me.selletra.utils.Chat;
import me.selletra.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class ChatListener implements Listener {
	
	// Create player info data on join if none exists yet
	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		// Records are looked up and created by player name, so a returning player keeps the warns
		// and kick delay already stored under that name instead of getting a fresh record.
		PlayerInfo info = SelleTra.getInstance().getPlayerInfoManager().getPlayerInfo(player.getName());
		if (info != null) return;
		SelleTra.getInstance().getPlayerInfoManager().addPlayerInfo(player.getName());
	}
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		Player player = e.getPlayer();
		// This info is captured for the scheduled spam kick check further down and relies on
		// onJoin having already created a record for this name.
		PlayerInfo info = SelleTra.getInstance().getPlayerInfoManager().getPlayerInfo(player.getName());
		// All six checks run on every message before any enable flag is read, so each canTalk call
		// happens even for checks that are switched off in the config.
		ChatManager.Blocked spam = SelleTra.getInstance().getChatManager().canTalk(player, e.getMessage(), AntiType.SPAM);
		ChatManager.Blocked caps = SelleTra.getInstance().getChatManager().canTalk(player, e.getMessage(), AntiType.CAPS);
		ChatManager.Blocked delay = SelleTra.getInstance().getChatManager().canTalk(player, e.getMessage(), AntiType.DELAY);
		ChatManager.Blocked characters = SelleTra.getInstance().getChatManager().canTalk(player, e.getMessage(), AntiType.CHARACTER_MESSAGES);
		ChatManager.Blocked messages = SelleTra.getInstance().getChatManager().canTalk(player, e.getMessage(), AntiType.MESSAGES);
		ChatManager.Blocked similar = SelleTra.getInstance().getChatManager().canTalk(player, e.getMessage(), AntiType.SIMILAR);
		
		// The branches form one chain tested in this order: spam, delay, caps, character messages,
		// repeated messages, similar messages. Each branch cancels and returns, so only the first
		// enabled check that blocks sends feedback and schedules commands.
		if (SettingsManager.getInstance().getConfig().getBoolean("ChatManager.childrens.antispam.options.enable") &&
				spam.BLOCKED) {
			// One kick check is scheduled per feedback line. With three lines and max-warning 3,
			// the first task to run that sees 3 warns kicks and resets warns to 0, so the later
			// tasks find 0 unless warns were added again in between.
			for (String message : spam.MESSAGE) {
				Chat.sendMessage(player, message);
				new BukkitRunnable() {
					public void run() {
						
						// The warn count is read when the task runs, 20 ticks after scheduling,
						// rather than at the moment the message arrived.
						if (info.getWarns() >= 
							SettingsManager.getInstance().getConfig().getInt("ChatManager.childrens.antispam.options.kick.max-warning")) {
							// kick if enabled, then add kick delay and reset warns
							if (SettingsManager.getInstance().getConfig().getBoolean("ChatManager.childrens.antispam.options.kick.enable")) {
								// The kick is done inside a scheduled task so it runs on the main
								// server thread, since this chat event can fire off that thread.
								player.kickPlayer(Utils.format(SettingsManager.getInstance().getConfig().getString("ChatManager.childrens.antispam.messages.kickmessages")));
							}
							// The kick delay and warn reset happen even when kicking is disabled,
							// so reaching max-warning records a spam kick delay either way.
							info.addKickDelay(KickType.SPAM);
							info.setWarn(0);
						}
					}
				}.runTaskLater(SelleTra.getInstance(), 20L);
			}
			// The commands run on the main thread, on the next tick.
			new BukkitRunnable() {
				public void run() {
					// The list is read from the config each time the task runs, so a reload
					// between the message and the task changes which commands run.
					if (SettingsManager.getInstance().getConfig().getStringList("ChatManager.childrens.antispam.options.do-runcommands") != null &&
						!SettingsManager.getInstance().getConfig().getStringList("ChatManager.childrens.antispam.options.do-runcommands").isEmpty()) {
						ConsoleCommandSender consoleSender;
						consoleSender = Bukkit.getConsoleSender();
						for (String s : SettingsManager.getInstance().getConfig().getStringList("ChatManager.childrens.antispam.options.do-runcommands")) {
							// Each {PLAYER} is replaced with the sender's name before dispatch,
							// e.g. "mute {PLAYER} 5m" sent by Steve becomes "mute Steve 5m", and
							// it is run as the console.
							s = s.replace("{PLAYER}", player.getName());
							Bukkit.dispatchCommand(consoleSender, s);
						}
					}
				}
			}.runTask(SelleTra.getInstance());
			// Cancelling keeps the line from being delivered to other players, and the return ends
			// the chain so no later check sends its own feedback.
			e.setCancelled(true);
			return;
		}
		else if (SettingsManager.getInstance().getConfig().getBoolean("ChatManager.childrens.antidelay.options.chat.enable") &&
				delay.BLOCKED) {
			// For chat, the delay branch is gated by the chat-specific enable key under antidelay;
			// onCommand gates the same check with the command-specific key.
			for (String message : delay.MESSAGE) {
				Chat.sendMessage(player, message);
			}
			// Unlike the spam and similar branches, which run their commands on the next tick,
			// this branch waits 20 ticks before running them.
			new BukkitRunnable() {
				public void run() {
					if (SettingsManager.getInstance().getConfig().getStringList("ChatManager.childrens.antidelay.options.do-runcommands") != null &&
						!SettingsManager.getInstance().getConfig().getStringList("ChatManager.childrens.antidelay.options.do-runcommands").isEmpty()) {
						ConsoleCommandSender consoleSender;
						consoleSender = Bukkit.getConsoleSender();
						for (String s : SettingsManager.getInstance().getConfig().getStringList("ChatManager.childrens.antidelay.options.do-runcommands")) {
							s = s.replace("{PLAYER}", player.getName());
							Bukkit.dispatchCommand(consoleSender, s);
						}
					}
				} 
			}.runTaskLater(SelleTra.getInstance(), 20L);
			e.setCancelled(true);
			return;
		}
		else if (SettingsManager.getInstance().getConfig().getBoolean("ChatManager.childrens.anticaps.options.enable") &&
				caps.BLOCKED) {
			// The caps, character and repeated-message branches follow the same pattern as delay:
			// feedback lines, console commands after 20 ticks, then cancel.
			for (String msg : caps.MESSAGE) {
				Chat.sendMessage(player, msg);
			}
			new BukkitRunnable() {
				public void run() {
					if (SettingsManager.getInstance().getConfig().getStringList("ChatManager.childrens.anticaps.options.do-runcommands") != null &&
						!SettingsManager.getInstance().getConfig().getStringList("ChatManager.childrens.anticaps.options.do-runcommands").isEmpty()) {
						ConsoleCommandSender consoleSender;
						consoleSender = Bukkit.getConsoleSender();
						for (String s : SettingsManager.getInstance().getConfig().getStringList("ChatManager.childrens.anticaps.options.do-runcommands")) {
							s = s.replace("{PLAYER}", player.getName());
							Bukkit.dispatchCommand(consoleSender, s);
						}
					}
				} 
			}.runTaskLater(SelleTra.getInstance(), 20L);
			e.setCancelled(true);
			return;
		}
		else if (SettingsManager.getInstance().getConfig().getBoolean("ChatManager.childrens.anticharactermessages.options.enable") &&
				characters.BLOCKED) {
			for (String msg : characters.MESSAGE) {
				Chat.sendMessage(player, msg);
			}
			new BukkitRunnable() {
				public void run() {
					if (SettingsManager.getInstance().getConfig().getStringList("ChatManager.childrens.anticharactermessages.options.do-runcommands") != null &&
							!SettingsManager.getInstance().getConfig().getStringList("ChatManager.childrens.anticharactermessages.options.do-runcommands").isEmpty()) {
							ConsoleCommandSender consoleSender;
							consoleSender = Bukkit.getConsoleSender();
							for (String s : SettingsManager.getInstance().getConfig().getStringList("ChatManager.childrens.anticharactermessages.options.do-runcommands")) {
								s = s.replace("{PLAYER}", player.getName());
								Bukkit.dispatchCommand(consoleSender, s);
							}
					}
				}
			}.runTaskLater(SelleTra.getInstance(), 20L);
			e.setCancelled(true);
			return;
		}
		else if (SettingsManager.getInstance().getConfig().getBoolean("ChatManager.childrens.antimessages.options.enable") &&
				messages.BLOCKED) {
			for (String s : messages.MESSAGE) {
				Chat.sendMessage(player, s);
			}
			new BukkitRunnable() {
				public void run() {
					if (SettingsManager.getInstance().getConfig().getStringList("ChatManager.childrens.antimessages.options.do-runcommands") != null &&
						!SettingsManager.getInstance().getConfig().getStringList("ChatManager.childrens.antimessages.options.do-runcommands").isEmpty()) {
						ConsoleCommandSender consoleSender;
						consoleSender = Bukkit.getConsoleSender();
						for (String s : SettingsManager.getInstance().getConfig().getStringList("ChatManager.childrens.antimessages.options.do-runcommands")) {
							s = s.replace("{PLAYER}", player.getName());
							Bukkit.dispatchCommand(consoleSender, s);
						}
					}
				} 
			}.runTaskLater(SelleTra.getInstance(), 20L);
			e.setCancelled(true);
			return;
		}
		else if (SettingsManager.getInstance().getConfig().getBoolean("ChatManager.childrens.antisimilar.options.enable") &&
				similar.BLOCKED) {
			// The similar-message check applies only to chat; onCommand never computes it.
			for (String s : similar.MESSAGE) {
				Chat.sendMessage(player, s);
			}
			// The commands run on the main thread, on the next tick.
			new BukkitRunnable() {
				public void run() {
					if (SettingsManager.getInstance().getConfig().getStringList("ChatManager.childrens.antisimilar.options.do-runcommands") != null &&
						!SettingsManager.getInstance().getConfig().getStringList("ChatManager.childrens.antisimilar.options.do-runcommands").isEmpty()) {
						ConsoleCommandSender consoleSender;
						consoleSender = Bukkit.getConsoleSender();
						for (String s : SettingsManager.getInstance().getConfig().getStringList("ChatManager.childrens.antisimilar.options.do-runcommands")) {
							s = s.replace("{PLAYER}", player.getName());
							Bukkit.dispatchCommand(consoleSender, s);
						}
					}
				}
			}.runTask(SelleTra.getInstance());
			// If no enabled check blocks, the method falls through every branch and leaves the
			// event untouched, so the message is delivered normally.
			e.setCancelled(true);
			return;
		}
	}
	
	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e) {
		// The message checked here is the whole command line as typed, including its leading
		// slash, and it goes through the same canTalk checks as chat.
		final Player player = e.getPlayer();
		final PlayerInfo info = SelleTra.getInstance().getPlayerInfoManager().getPlayerInfo(player.getName());
		ChatManager.Blocked spam = SelleTra.getInstance().getChatManager().canTalk(player, e.getMessage(), AntiType.SPAM);
		ChatManager.Blocked caps = SelleTra.getInstance().getChatManager().canTalk(player, e.getMessage(), AntiType.CAPS);
		ChatManager.Blocked delay = SelleTra.getInstance().getChatManager().canTalk(player, e.getMessage(), AntiType.DELAY);
		ChatManager.Blocked characters = SelleTra.getInstance().getChatManager().canTalk(player, e.getMessage(), AntiType.CHARACTER_MESSAGES);
		ChatManager.Blocked messages = SelleTra.getInstance().getChatManager().canTalk(player, e.getMessage(), AntiType.MESSAGES);
		
		// For commands, delay is tested first, ahead of spam. Each branch uses its own
		// command.enable key but shares the do-runcommands list with the chat branch for the same
		// check.
		if (SettingsManager.getInstance().getConfig().getBoolean("ChatManager.childrens.antidelay.options.command.enable") &&
				delay.BLOCKED) {
			// A delay-blocked command only gets feedback and is cancelled, with no console
			// commands scheduled.
			for (String message : delay.MESSAGE) {
				Chat.sendMessage(player, message);
			}
			e.setCancelled(true);
			return;
		}
		else if (SettingsManager.getInstance().getConfig().getBoolean("ChatManager.childrens.antispam.options.command.enable") &&
				spam.BLOCKED) {
			// Spam-blocked commands get the same per-line kick checks as chat, but no console
			// commands are scheduled for them.
			for (String message : spam.MESSAGE) {
				Chat.sendMessage(player, message);
				new BukkitRunnable() {
					public void run() {
						if (info.getWarns() >= 
								SettingsManager.getInstance().getConfig().getInt("ChatManager.childrens.antispam.options.kick.max-warning")) {
								// kick if enabled, then add kick delay and reset warns
								if (SettingsManager.getInstance().getConfig().getBoolean("ChatManager.childrens.antispam.options.kick.enable")) {
									player.kickPlayer(Utils.format(SettingsManager.getInstance().getConfig().getString("ChatManager.childrens.antispam.messages.kickmessages")));
								}
								info.addKickDelay(KickType.SPAM);
								info.setWarn(0);
							}
					}
				}.runTaskLater(SelleTra.getInstance(), 20L);
			}
			// Cancelling the preprocess event stops the command from being executed.
			e.setCancelled(true);
			return;
		}
		else if (SettingsManager.getInstance().getConfig().getBoolean("ChatManager.childrens.anticaps.options.command.enable") &&
				caps.BLOCKED) {
			for (String msg : caps.MESSAGE) {
				Chat.sendMessage(player, msg);
			}
			new BukkitRunnable() {
				public void run() {
					if (SettingsManager.getInstance().getConfig().getStringList("ChatManager.childrens.anticaps.options.do-runcommands") != null &&
						!SettingsManager.getInstance().getConfig().getStringList("ChatManager.childrens.anticaps.options.do-runcommands").isEmpty()) {
						ConsoleCommandSender consoleSender;
						consoleSender = Bukkit.getConsoleSender();
						for (String s : SettingsManager.getInstance().getConfig().getStringList("ChatManager.childrens.anticaps.options.do-runcommands")) {
							s = s.replace("{PLAYER}", player.getName());
							Bukkit.dispatchCommand(consoleSender, s);
						}
					}
				} 
			}.runTaskLater(SelleTra.getInstance(), 20L);
			e.setCancelled(true);
			return;
		}
		else if (SettingsManager.getInstance().getConfig().getBoolean("ChatManager.childrens.anticharactermessages.options.command.enable") &&
				characters.BLOCKED) {
			for (String message : characters.MESSAGE) {
				Chat.sendMessage(player, message);
			}
			new BukkitRunnable() {
				public void run() {
					if (SettingsManager.getInstance().getConfig().getStringList("ChatManager.childrens.anticharactermessages.options.do-runcommands") != null &&
							!SettingsManager.getInstance().getConfig().getStringList("ChatManager.childrens.anticharactermessages.options.do-runcommands").isEmpty()) {
							ConsoleCommandSender consoleSender;
							consoleSender = Bukkit.getConsoleSender();
							for (String s : SettingsManager.getInstance().getConfig().getStringList("ChatManager.childrens.anticharactermessages.options.do-runcommands")) {
								s = s.replace("{PLAYER}", player.getName());
								Bukkit.dispatchCommand(consoleSender, s);
							}
					}
				}
			}.runTaskLater(SelleTra.getInstance(), 20L);
			e.setCancelled(true);
			return;
		}
		else if (SettingsManager.getInstance().getConfig().getBoolean("ChatManager.childrens.antimessages.options.command.enable") &&
				messages.BLOCKED) {
			for (String message : messages.MESSAGE) {
				Chat.sendMessage(player, message);
			}
			new BukkitRunnable() {
				public void run() {
					if (SettingsManager.getInstance().getConfig().getStringList("ChatManager.childrens.antimessages.options.do-runcommands") != null &&
						!SettingsManager.getInstance().getConfig().getStringList("ChatManager.childrens.antimessages.options.do-runcommands").isEmpty()) {
						ConsoleCommandSender consoleSender;
						consoleSender = Bukkit.getConsoleSender();
						for (String s : SettingsManager.getInstance().getConfig().getStringList("ChatManager.childrens.antimessages.options.do-runcommands")) {
							s = s.replace("{PLAYER}", player.getName());
							Bukkit.dispatchCommand(consoleSender, s);
						}
					}
				} 
			}.runTaskLater(SelleTra.getInstance(), 20L);
			// Only five checks apply to commands, so a command that passes them all runs normally.
			e.setCancelled(true);
			return;
		}
		
	}
}

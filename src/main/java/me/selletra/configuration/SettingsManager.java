/*
 * Manages settings.yml in the plugin's data folder. The constructor copies the bundled default
 * when the file is missing, loads it through FileUtils and then back-fills missing keys.
 * registerConfigs checks one key or section per feature; when it is absent, it writes defaults and
 * saves at once, so older files gain new options while edited values stay. The constructor stores
 * itself in the static instance, so getInstance returns null until then. update reloads from disk
 * and repeats the back-fill, which the reload command relies on.
 */
package me.selletra.configuration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.selletra.SelleTra;
import me.selletra.utils.FileUtils;

import org.bukkit.configuration.file.FileConfiguration;

public class SettingsManager
{
	private File file;
	private FileConfiguration config;
	
	/**
	 * Set by the constructor, so the most recently built manager is the one getInstance returns.
	 */
	public static SettingsManager instance;
	
	public SettingsManager()
	{
		instance = this;
		this.file = new File(SelleTra.getInstance().getDataFolder(), "settings.yml");
		if(!file.exists())
		{
			// The flag true lets the copy overwrite an existing file, but this line is only
			// reached when none exists.
			SelleTra.getInstance().saveResource("settings.yml", true);
		}
		this.config = FileUtils.getInstance().load(file);
		registerConfigs();
	}
	
	// Adds any missing settings with their defaults and migrates old keys
	public void registerConfigs()
	{
		// Older files kept enable and perm directly under anticaps; here they get the permission
		// sub-section, and the old flat keys are then deleted by setting them to null.
		if(getConfig().getString("ChatManager.childrens.anticaps.permission.perm") == null)
		{
			getConfig().set("ChatManager.childrens.anticaps.permission.enable", true);
			getConfig().set("ChatManager.childrens.anticaps.permission.perm", "chatmanager.anticaps.bypass");
			save();
			getConfig().set("ChatManager.childrens.anticaps.enable", null);
			getConfig().set("ChatManager.childrens.anticaps.perm", null);
			save();
		}
		// getString gives null only when nothing is stored at the path, so a section that exists,
		// even partly filled, is skipped, and the single-key checks below cover it.
		if(getConfig().getString("ChatManager.childrens.antimessages") == null)
		{
			getConfig().set("ChatManager.childrens.antimessages.options.max-length-per-word", 7);
			getConfig().set("ChatManager.childrens.antimessages.options.max-length-per-letter", 60);
			getConfig().set("ChatManager.childrens.antimessages.options.enable", true);
			getConfig().set("ChatManager.childrens.antimessages.options.per-word", true);
			getConfig().set("ChatManager.childrens.antimessages.options.per-letter", true);
			getConfig().set("ChatManager.childrens.antimessages.permission.perm", "chatmanager.antimessage.bypass");
			getConfig().set("ChatManager.childrens.antimessages.permission.enable", true);
			List<String> messages = new ArrayList<String>();
			messages.add("&7[&cSelleTra&7] &7Please do not use too long message length.");
			getConfig().set("ChatManager.childrens.antimessages.messages.chatwarnings", messages);
			save();
		}
		// Files that already had antimessages before the per-letter limit existed skip the block
		// above, so this key is added on its own.
		if(getConfig().get("ChatManager.childrens.antimessages.options.max-length-per-letter") == null)
		{
			getConfig().set("ChatManager.childrens.antimessages.options.max-length-per-letter", 60);
			save();
		}
		if(getConfig().getString("ChatManager.childrens.anticharactermessages") == null)
		{
			
			// The same default string is written again in the allowed-characters migration further
			// down; keep both copies identical.
			String characters = " AaBbCcDdEeFfGgHhIiJjKkLlMmNnOoPpQqRrSsTtUuVvWwXxYyZz1234567890()[].,:;\"-_+!~@#*&%^<>";
			getConfig().set("ChatManager.childrens.anticharactermessages.options.allowed-characters", characters);
			getConfig().set("ChatManager.childrens.anticharactermessages.options.enable", true);
			getConfig().set("ChatManager.childrens.anticharactermessages.permission.perm", "chatmanager.anticharactermessage.bypass");
			getConfig().set("ChatManager.childrens.anticharactermessages.permission.enable", true);
			List<String> messages = new ArrayList<String>();
			messages.add("&7[&cSelleTra&7] &7Your messages contains not allowed characters.");
			getConfig().set("ChatManager.childrens.anticharactermessages.messages.chatwarnings", messages);
			save();
			
		}
		// {TIME_LEFT} is written as literal text; nothing here fills it in.
		if(getConfig().getString("ChatManager.childrens.antidelay") == null)
		{
			List<String> s = new ArrayList<String>();
			s.add("chatmanager.antidelay.chat.6");
			s.add("chatmanager.antidelay.chat.3");
			getConfig().set("ChatManager.childrens.antidelay.options.chat.cooldown-default", 3);
			getConfig().set("ChatManager.childrens.antidelay.options.chat.delay-perms", s);
			getConfig().set("ChatManager.childrens.antidelay.options.chat.enable", true);
			List<String> c = new ArrayList<String>();
			c.add("chatmanager.antidelay.command.7");
			c.add("chatmanager.antidelay.command.4");
			getConfig().set("ChatManager.childrens.antidelay.options.command.cooldown-default", 3);
			getConfig().set("ChatManager.childrens.antidelay.options.command.delay-perms", c);
			getConfig().set("ChatManager.childrens.antidelay.options.command.enable", true);
			getConfig().set("ChatManager.childrens.antidelay.permission.perm", "chatmanager.antidelay.bypass");
			getConfig().set("ChatManager.childrens.antidelay.permission.enable", true);
			List<String> messages = new ArrayList<String>();
			messages.add("&7[&cSelleTra&7] &7Please wait &c{TIME_LEFT} &7seconds before use chat again.");
			getConfig().set("ChatManager.childrens.antidelay.messages.chatwarnings", messages);
			save();
		}
		// Repairs files whose antidelay section lacks chat delay-perms. It rewrites all chat and
		// command options, so user values for cooldowns and enable flags there are overwritten
		// too.
		if(getConfig().getString("ChatManager.childrens.antidelay.options.chat.delay-perms") == null)
		{
			List<String> s = new ArrayList<String>();
			s.add("chatmanager.antidelay.chat.6");
			s.add("chatmanager.antidelay.chat.3");
			getConfig().set("ChatManager.childrens.antidelay.options.chat.delay-perms", s);
			getConfig().set("ChatManager.childrens.antidelay.options.chat.cooldown-default", 3);
			getConfig().set("ChatManager.childrens.antidelay.options.chat.enable", true);
			List<String> c = new ArrayList<String>();
			c.add("chatmanager.antidelay.command.7");
			c.add("chatmanager.antidelay.command.4");
			getConfig().set("ChatManager.childrens.antidelay.options.command.delay-perms", c);
			getConfig().set("ChatManager.childrens.antidelay.options.command.cooldown-default", 3);
			getConfig().set("ChatManager.childrens.antidelay.options.command.enable", true);
			save();
		}
		// Migrates the older blocked-characters key: it is deleted and the default allow-list is
		// written, so the entries of a former block list are not carried over.
		if(getConfig().getString("ChatManager.childrens.anticharactermessages.options.allowed-characters") == null)
		{
			if(getConfig().getString("ChatManager.childrens.anticharactermessages.options.blocked-characters") != null)
			{
				getConfig().set("ChatManager.childrens.anticharactermessages.options.blocked-characters", null);
				save();
			}
			String characters = " AaBbCcDdEeFfGgHhIiJjKkLlMmNnOoPpQqRrSsTtUuVvWwXxYyZz1234567890()[].,:;\"-_+!~@#*&%^<>";
			getConfig().set("ChatManager.childrens.anticharactermessages.options.allowed-characters", characters);
			save();
		}
		// The kick message's {TIME} placeholder is stored unfilled, like the other warning texts.
		if(getConfig().get("ChatManager.childrens.antispam.options.kickDelay") == null)
		{
			getConfig().set("ChatManager.childrens.antispam.options.kickDelay", 10);
			save();
		}
		if(getConfig().get("ChatManager.childrens.antispam.messages.kick-cooldown-message") == null)
		{
			getConfig().set("ChatManager.childrens.antispam.messages.kick-cooldown-message", "&7[&cAntiSpam&7] &cPlease wait &b{TIME} &cseconds before rejoin back.");
			save();
		}
		// get is used instead of getString, and both are null only when the path holds nothing, so
		// an existing antisimilar section is left untouched.
		if(getConfig().get("ChatManager.childrens.antisimilar") == null)
		{
			getConfig().set("ChatManager.childrens.antisimilar.options.enable", true);
			getConfig().set("ChatManager.childrens.antisimilar.options.resetlastmessages-at", 4);
			getConfig().set("ChatManager.childrens.antisimilar.permission.perm", "chatmanager.antisimilar.bypass");
			getConfig().set("ChatManager.childrens.antisimilar.permission.enable", true);
			List<String> messages = new ArrayList<String>();
			messages.add("&7[&cSelleTra&7] &7Please do not use similar messages.");
			getConfig().set("ChatManager.childrens.antisimilar.messages.chatwarnings", messages);
			save();
		}
	}
	

	/**
	 * Returns null if no SettingsManager has been constructed yet.
	 */
	public static SettingsManager getInstance()
	{
		return instance;
	}

	public File getFile()
	{
		return file;
	}

	public FileConfiguration getConfig()
	{
		return config;
	}
	
	/**
	 * Writes the whole in-memory configuration to settings.yml. Each back-fill step calls it, so
	 * every change reaches disk as soon as it is made.
	 */
	public void save()
	{
		FileUtils.getInstance().save(getConfig(), getFile());
	}
	
	/**
	 * Replaces the loaded configuration with the file's current contents and re-applies defaults,
	 * so hand edits take effect and keys removed by hand are written back.
	 */
	public void update()
	{
		this.config = FileUtils.getInstance().load(file);
		registerConfigs();
	}

}

package me.selletra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import me.selletra.commands.ChatManagerCommand;
import me.selletra.managers.PlayerInfo;
import me.selletra.utils.Utils;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import stub.UpdateApi;

public class StartTest extends ServerTest {
	@Test
	public void startWritesEverySectionAndRegistersListenersAndCommand() throws Exception {
		// Bob seeing Alice's line, and Bob's capitals being refused, shows that both listeners run
		// with the default settings.
		start("join Alice", "join Bob", "chat Alice hello there");
		FileConfiguration settings = YamlConfiguration.loadConfiguration(settingsFile());
		for (String section : Arrays.asList("antispam", "anticaps", "antimessages", "anticharactermessages", "antidelay", "antisimilar")) {
			assertNotNull(section, settings.get("ChatManager.childrens." + section + ".messages.chatwarnings"));
		}
		assertTrue(server.plugin.getCommand("chatmanager").getExecutor() instanceof ChatManagerCommand);
		assertPrinted("[to Bob] <Alice> hello there");
		run("chat Bob HELLO THERE");
		assertPrinted("[to Bob] " + Utils.format("&7[&cSelleTra&7] &7Please do not use too many capital letters."));
		assertFalse(printed("<Bob> HELLO THERE"));
	}

	@Test
	public void startMigratesOldKeysAndKeepsHandEditsAndReloadRestoresDeletedKeys() throws Exception {
		settingsFile().getParentFile().mkdirs();
		// Old layout: enable and perm sit directly under anticaps, and antimessages holds one
		// hand-set limit.
		Files.writeString(settingsFile().toPath(), "ChatManager:\n  childrens:\n    anticaps:\n      enable: true\n      perm: old.perm\n"
				+ "    antimessages:\n      options:\n        max-length-per-word: 20\n");
		start();
		FileConfiguration settings = YamlConfiguration.loadConfiguration(settingsFile());
		// Start moves the flag under permission and drops the old keys, and permission.perm holds
		// the default node rather than old.perm. The hand-set 20 is kept, and the missing letter
		// limit gets its default of 60.
		assertEquals("chatmanager.anticaps.bypass", settings.getString("ChatManager.childrens.anticaps.permission.perm"));
		assertTrue(settings.getBoolean("ChatManager.childrens.anticaps.permission.enable"));
		assertNull(settings.get("ChatManager.childrens.anticaps.enable"));
		assertNull(settings.get("ChatManager.childrens.anticaps.perm"));
		assertEquals(20, settings.getInt("ChatManager.childrens.antimessages.options.max-length-per-word"));
		assertEquals(60, settings.getInt("ChatManager.childrens.antimessages.options.max-length-per-letter"));

		// Removing keys by hand and reloading puts the defaults back: kickDelay 10 and two delay
		// permissions.
		edit("antispam.options.kickDelay", null, "antidelay.options.chat.delay-perms", null);
		settings = YamlConfiguration.loadConfiguration(settingsFile());
		assertEquals(10, settings.getInt("ChatManager.childrens.antispam.options.kickDelay"));
		assertEquals(2, settings.getStringList("ChatManager.childrens.antidelay.options.chat.delay-perms").size());
	}

	@Test
	public void joinCreatesPlayerInfo() throws Exception {
		start("join Alice");
		assertNotNull(SelleTra.getInstance().getPlayerInfoManager().getPlayerInfo("Alice"));
	}

	@Test
	public void commandRefusesNonAdminsAndGivesUsage() throws Exception {
		// Alice holds no permissions, so the command refuses her. The console holds every
		// permission and, given no argument, gets the usage line.
		start("join Alice", "chat Alice /chatmanager");
		assertPrinted("[to Alice] " + Utils.format("&cYou do not have this permission."));
		run("console chatmanager");
		assertPrinted("[to CONSOLE] " + Utils.format("&8[&c&lChatManager&8] &fPlease use /chatmanager reload/version"));
	}

	@Test
	public void reloadAppliesHandEditsAndRebuildsPlayerInfo() throws Exception {
		start("join Alice", "chat Alice HELLO the");
		assertPrinted("capital letters");
		PlayerInfo before = SelleTra.getInstance().getPlayerInfoManager().getPlayerInfo("Alice");
		server.log.clear();
		// Raising countcapswarning to 9 lets the same line through, and the reload builds a new
		// PlayerInfo for Alice instead of keeping the old one.
		edit("anticaps.options.countcapswarning", 9);
		assertPrinted("[to CONSOLE] " + Utils.format("&cYou has successfully reloaded ChatManager."));
		assertNotSame(before, SelleTra.getInstance().getPlayerInfoManager().getPlayerInfo("Alice"));
		// The delay bypass keeps Alice's earlier line from deciding the outcome, so only the caps
		// setting does.
		run("perm Alice chatmanager.antidelay.bypass", "chat Alice HELLO the");
		assertPrinted("[to Alice] <Alice> HELLO the");
	}

	@Test
	public void versionAsksTheUpdateApi() throws Exception {
		Map<String, String> versions = new HashMap<>();
		HttpServer api = UpdateApi.start(0, versions);
		// Port 0 lets the system pick a free port. UpdateChecker appends the resource id to this
		// prefix.
		System.setProperty("selletra.update-url", "http://localhost:" + api.getAddress().getPort() + "/?resource=");
		try {
			versions.put("33699", "1.1");
			// The stub answers 1.1 while the running version is 1.0, so the strings differ and an
			// update is reported with its resource page. Answering 1.0 then reports the latest
			// version.
			start("console chatmanager version");
			assertPrinted(Utils.format("&8[&cSelleTra&8] &Ccurrently running the old version: &7v&b1&7.&b0"));
			assertPrinted(Utils.format("&cA new updates found: &7v&b1&7.&b1"));
			assertPrinted("https://www.spigotmc.org/resources/33699/");
			versions.put("33699", "1.0");
			run("console chatmanager version");
			assertPrinted(Utils.format("&8[&cSelleTra&8] &Ccurrently running the latest version: &7v&b1&7.&b0"));
		} finally {
			api.stop(0);
			System.clearProperty("selletra.update-url");
		}
	}

	@Test
	public void utilsFormatText() {
		// formatMessage styles the prefix with &c&l and puts &8» &f before the message. formatList
		// colours each item and takes a list or an array. capitalCase leaves an empty string
		// empty.
		assertEquals("\u00A7c\u00A7lPrefix \u00A78» \u00A7f\u00A7ahi", Utils.formatMessage("Prefix", "&ahi"));
		assertEquals("a, \u00A7bb", Utils.formatList(Arrays.asList("a", "&bb"), ", "));
		assertEquals("1-2", Utils.formatList(new Object[] {1, 2}, "-"));
		assertEquals("Hello", Utils.capitalCase("hELLO"));
		assertEquals("", Utils.capitalCase(""));
	}
}

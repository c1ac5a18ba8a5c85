package me.selletra;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import stub.ConsoleServer;

/**
 * Starts the stand-in server with the plug-in loaded, in a folder of its own, and types lines at
 * it.
 */
public abstract class ServerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	protected ConsoleServer server;

	protected File settingsFile() {
		return new File(folder.getRoot(), "plugins/ChatManager/settings.yml");
	}

	protected void start(String... lines) throws Exception {
		server = new ConsoleServer(folder.getRoot());
		run(lines);
	}

	protected void run(String... lines) throws Exception {
		for (String line : lines) {
			server.run(line);
		}
	}

	// Edits settings.yml by hand, a path under ChatManager.childrens then its value, and reloads.
	protected void edit(Object... pathsAndValues) throws Exception {
		YamlConfiguration settings = YamlConfiguration.loadConfiguration(settingsFile());
		for (int i = 0; i < pathsAndValues.length; i += 2) {
			settings.set("ChatManager.childrens." + pathsAndValues[i], pathsAndValues[i + 1]);
		}
		settings.save(settingsFile());
		run("console chatmanager reload");
	}

	protected void assertPrinted(String text) {
		assertTrue("no line holds \"" + text + "\" in " + server.log, printed(text));
	}

	// Waits for a scheduled task to print the text, for five seconds at most.
	protected void awaitPrinted(String text) throws InterruptedException {
		for (int i = 0; i < 100 && !printed(text); i++) {
			Thread.sleep(50);
		}
		assertPrinted(text);
	}

	protected boolean printed(String text) {
		synchronized (server.log) {
			return server.log.stream().anyMatch(line -> line.contains(text));
		}
	}

	@After
	public void stop() {
		if (server != null) {
			server.stop();
		}
	}
}

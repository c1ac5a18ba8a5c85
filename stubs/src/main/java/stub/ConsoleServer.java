// Stand-in for a Minecraft server (not a real one): it does the host's part for the plug-in and no
// more. It reads plugin.yml from the class path, creates the main class, gives it
// <folder>/plugins/<name>/ as its data folder and calls onEnable, then takes typed lines:
//   join NAME | quit NAME | perm NAME PERMISSION | chat NAME TEXT (a TEXT that begins with / is a
//   command) | console COMMAND
// It prints every message that a player or the console receives, and every kick. As on a real
// server, chat events run on a chat thread, and commands are dispatched on the main thread only.
package stub;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ConsoleServer {
	/** The running server, which the Bukkit stand-in serves. */
	public static ConsoleServer current;

	public final Map<String, Player> players = new LinkedHashMap<>();
	public final ConsoleCommandSender console = new ConsoleCommandSender();
	public final PluginManager pluginManager = new PluginManager();
	/** Every line printed, in order. */
	public final List<String> log = Collections.synchronizedList(new ArrayList<>());
	public final JavaPlugin plugin;
	private Thread serverThread;
	// The main thread: typed lines and scheduled tasks run here one at a time.
	private final ScheduledExecutorService mainThread = new ScheduledThreadPoolExecutor(1, task -> serverThread = new Thread(task, "Server thread"));
	private final ExecutorService chatThread = Executors.newSingleThreadExecutor();

	public ConsoleServer(File folder) throws Exception {
		current = this;
		PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(new File(folder, "plugins/" + description.getName()), description);
		mainThread.submit(plugin::onEnable).get();
		print("Enabled " + description.getName() + " v" + description.getVersion());
	}

	public static void main(String[] args) throws Exception {
		ConsoleServer server = new ConsoleServer(new File("."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				server.run(line.trim());
			} catch (Exception e) {
				server.print("Cannot run '" + line + "': " + (e.getCause() != null ? e.getCause() : e));
			}
		}
		server.stop();
	}

	/** Runs one typed line on the main thread and waits for it. */
	public void run(String line) throws Exception {
		mainThread.submit(() -> {
			String[] words = line.split(" ", 3);
			switch (words[0]) {
			case "join":
				join(words[1]);
				break;
			case "quit":
				players.remove(words[1]);
				break;
			case "perm":
				player(words[1]).permissions.add(words[2]);
				break;
			case "chat":
				chat(player(words[1]), words[2]);
				break;
			case "console":
				dispatch(console, line.substring("console ".length()));
				break;
			default:
				print("Lines: join NAME, quit NAME, perm NAME PERMISSION, chat NAME TEXT, console COMMAND");
			}
			return null;
		}).get();
	}

	public void stop() {
		mainThread.shutdownNow();
		chatThread.shutdownNow();
	}

	public void print(String line) {
		log.add(line);
		System.out.println(line);
	}

	/** Runs a command registered by the plug-in, or prints the line that nothing handles. */
	public void dispatch(CommandSender sender, String commandLine) {
		if (Thread.currentThread() != serverThread) {
			throw new IllegalStateException("Commands can be dispatched on the main thread only");
		}
		String[] words = commandLine.split(" ");
		PluginCommand command = plugin.getCommand(words[0].toLowerCase());
		if (command == null || command.getExecutor() == null) {
			print(sender.getName() + " ran: /" + commandLine);
			return;
		}
		command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public void kick(Player player, String message) {
		players.remove(player.getName());
		print(player.getName() + " was kicked: " + message);
	}

	public Future<?> schedule(Runnable task, long ticks) {
		return mainThread.schedule(() -> {
			try {
				task.run();
			} catch (RuntimeException e) {
				print("Task failed: " + e);
			}
		}, ticks * 50, TimeUnit.MILLISECONDS);
	}

	private Player player(String name) {
		if (!players.containsKey(name)) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return players.get(name);
	}

	private void join(String name) {
		AsyncPlayerPreLoginEvent login = new AsyncPlayerPreLoginEvent(name);
		pluginManager.callEvent(login);
		if (login.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
			print(name + " was refused: " + login.getKickMessage());
			return;
		}
		Player player = new Player(name);
		players.put(name, player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		print(name + " joined");
	}

	private void chat(Player player, String text) throws Exception {
		if (text.startsWith("/")) {
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, text);
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				dispatch(player, text.substring(1));
			}
			return;
		}
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
		chatThread.submit(() -> pluginManager.callEvent(event)).get();
		if (!event.isCancelled()) {
			for (Player receiver : players.values()) {
				receiver.sendMessage("<" + player.getName() + "> " + text);
			}
		}
	}
}

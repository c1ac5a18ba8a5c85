// Stand-in for the Bukkit API (not the real one): a task run on the stand-in server's main thread.
package org.bukkit.scheduler;

import java.util.concurrent.Future;

import org.bukkit.plugin.java.JavaPlugin;

import stub.ConsoleServer;

public abstract class BukkitRunnable implements Runnable {
	private Future<?> task;

	/** Runs this task once, on the next tick. */
	public void runTask(JavaPlugin plugin) {
		task = ConsoleServer.current.schedule(this, 0);
	}

	/** Runs this task once, after the given ticks (20 to a second). */
	public void runTaskLater(JavaPlugin plugin, long delay) {
		task = ConsoleServer.current.schedule(this, delay);
	}

	public void cancel() {
		if (task != null) {
			task.cancel(false);
		}
	}
}

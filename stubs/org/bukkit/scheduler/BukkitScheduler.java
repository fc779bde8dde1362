package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/** Stand-in for the Bukkit API's BukkitScheduler: runs each task on the server tick it is due. */
public class BukkitScheduler {
	private final List<Task> tasks = new ArrayList<>();
	private long currentTick;

	public BukkitTask runTaskLater(Plugin plugin, Runnable runnable, long delay) {
		return runTaskTimer(plugin, runnable, delay, 0);
	}

	public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task(plugin, runnable, currentTick + Math.max(1, delay), period);
		tasks.add(task);
		return task;
	}

	public void cancelTasks(Plugin plugin) {
		for (Task task : tasks) {
			if (task.plugin == plugin) {
				task.cancel();
			}
		}
	}

	public List<BukkitTask> getPendingTasks() {
		tasks.removeIf(t -> t.cancelled);
		return new ArrayList<>(tasks);
	}

	/**
	 * Unlike a real server, which ticks on its own about twenty times a second, time here moves
	 * only when this is called.
	 */
	public void tick() {
		currentTick++;
		for (Task task : new ArrayList<>(tasks)) {
			if (task.cancelled || task.due != currentTick) {
				continue;
			}
			if (task.period > 0) {
				task.due += task.period;
			} else {
				task.cancel();
			}
			try {
				task.runnable.run();
			} catch (RuntimeException e) {
				Bukkit.getServer().print("# task threw " + e + " at " + e.getStackTrace()[0]);
			}
		}
		tasks.removeIf(t -> t.cancelled);
	}

	private static class Task implements BukkitTask {
		final Plugin plugin;
		final Runnable runnable;
		final long period;
		long due;
		boolean cancelled;

		Task(Plugin _plugin, Runnable _runnable, long _due, long _period) {
			plugin = _plugin;
			runnable = _runnable;
			due = _due;
			period = _period;
		}

		public void cancel() {
			cancelled = true;
		}
	}
}

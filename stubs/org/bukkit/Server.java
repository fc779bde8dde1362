package org.bukkit;

import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/** Stand-in for the Minecraft server behind the Bukkit API: its worlds, online players, events and scheduler. */
public class Server {
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();

	public Server(PrintStream _out) {
		out = _out;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	public World createWorld(String name) {
		return worlds.computeIfAbsent(name, World::new);
	}

	/** The online player of that name, or null. */
	public Player getPlayer(String name) {
		return players.get(name.toLowerCase());
	}

	public void addPlayer(Player player) {
		players.put(player.getName().toLowerCase(), player);
	}

	public void broadcastMessage(String message) {
		for (Player p : players.values()) {
			p.received.add(message);
		}
		print("[all] " + message);
	}

	/** Prints a line on the console, its colour codes as terminal colours. */
	public void print(String line) {
		for (ChatColor c : ChatColor.values()) {
			line = line.replace(c.toString(), "\033[" + c.terminal + "m");
		}
		out.println(line + "\033[0m");
	}

	/** One server tick: the worlds' clocks, then the tasks that are due. */
	public void tick() {
		for (World w : worlds.values()) {
			w.tick();
		}
		scheduler.tick();
	}
}

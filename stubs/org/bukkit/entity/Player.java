package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerRespawnEvent;

/** Stand-in for the Bukkit API's Player: an online player who keeps every line it receives. */
public class Player implements CommandSender {
	private final String name;
	private Location location;
	private double health = 20;
	/** Every line this player has received, in order. */
	public final List<String> received = new ArrayList<>();

	public Player(String _name, Location _location) {
		name = _name;
		location = _location;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		received.add(message);
		getServer().print("[" + name + "] " + message);
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public boolean isOnline() {
		return getServer().getPlayer(name) == this;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location;
	}

	public void teleport(Location to) {
		location = to;
		getServer().print("# " + name + " is now at " + to);
	}

	public void teleport(Player to) {
		teleport(to.getLocation());
	}

	public void playSound(Location at, Sound sound, float volume, float pitch) {
		getServer().print("# " + name + " hears " + sound);
	}

	/** Takes damage; at no health left the player dies and respawns at once, where PlayerRespawnEvent leaves it. */
	public void damage(double amount) {
		health -= amount;
		if (health <= 0) {
			health = 20;
			getServer().print("# " + name + " died and respawns");
			getServer().getPluginManager().callEvent(new PlayerRespawnEvent(this));
		}
	}
}

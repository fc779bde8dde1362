package org.bukkit.plugin;

/** Stand-in for the Bukkit API's Plugin: what owns listeners and tasks. */
public interface Plugin {
}

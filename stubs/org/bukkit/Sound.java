package org.bukkit;

/** Stand-in for the Bukkit API's Sound enum: only the sound the plug-in plays. */
public enum Sound {
	AMBIENT_CAVE
}

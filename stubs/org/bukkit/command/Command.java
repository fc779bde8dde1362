package org.bukkit.command;

/** Stand-in for the Bukkit API's Command: a command that plugin.yml declares. */
public class Command {
	private final String name;

	public Command(String _name) {
		name = _name;
	}

	public String getName() {
		return name;
	}
}

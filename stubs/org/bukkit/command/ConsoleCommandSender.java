package org.bukkit.command;

import org.bukkit.Bukkit;

/** Stand-in for the Bukkit API's ConsoleCommandSender: the server's console. */
public class ConsoleCommandSender implements CommandSender {
	public void sendMessage(String message) {
		Bukkit.getServer().print("[console] " + message);
	}

	public String getName() {
		return "CONSOLE";
	}
}

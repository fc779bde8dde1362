package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Stand-in for the Bukkit API's AsyncPlayerChatEvent: a player says a line in chat. */
public class AsyncPlayerChatEvent extends PlayerEvent {
	private final String message;

	public AsyncPlayerChatEvent(Player player, String _message) {
		super(player);
		message = _message;
	}

	public String getMessage() {
		return message;
	}
}

package org.bukkit;

/** Stand-in for the Bukkit API's ChatColor: the colours the plug-in uses, written as the game's colour codes. */
public enum ChatColor {
	BLACK('0'), DARK_BLUE('1'), DARK_PURPLE('5'), GOLD('6'), GRAY('7'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'),
	LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'), DARK_RED('4');

	private final char code;

	ChatColor(char _code) {
		code = _code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}

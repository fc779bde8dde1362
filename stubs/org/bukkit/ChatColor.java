package org.bukkit;

/**
 * Stand-in for the Bukkit API's ChatColor: the colours the plug-in uses, written as the game's colour codes; the
 * console shows them as terminal colours (black as dark grey, to be seen on a dark terminal).
 */
public enum ChatColor {
	BLACK('0', 90), DARK_BLUE('1', 34), DARK_RED('4', 31), DARK_PURPLE('5', 35), GOLD('6', 33), GRAY('7', 37),
	BLUE('9', 94), GREEN('a', 92), AQUA('b', 96), RED('c', 91), LIGHT_PURPLE('d', 95), YELLOW('e', 93), WHITE('f', 97);

	private final char code;
	final int terminal;

	ChatColor(char _code, int _terminal) {
		code = _code;
		terminal = _terminal;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}

package org.bukkit;

/** Stand-in for the Bukkit API's World: a name and a clock of 24000 ticks a day. */
public class World {
	private final String name;
	private long time;

	public World(String _name) {
		name = _name;
	}

	public String getName() {
		return name;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long _time) {
		time = _time % 24000;
	}

	void tick() {
		setTime(time + 1);
	}
}

package org.bukkit;

/** Stand-in for the Bukkit API's Location: a point in a world. */
public class Location {
	private final World world;
	private final double x, y, z;

	public Location(World _world, double _x, double _y, double _z) {
		world = _world;
		x = _x;
		y = _y;
		z = _z;
	}

	public World getWorld() {
		return world;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	@Override
	public String toString() {
		return world.getName() + " (" + x + ", " + y + ", " + z + ")";
	}
}

/*
 * Delayed task that moves one player to a stored location, doing nothing if that player has gone
 * offline by then.
 */
package rennotix;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class RennotixTeleport2 extends BukkitRunnable {
	Player player;
	Location loc;

	public RennotixTeleport2(Player _p, Location _loc) {
		player = _p;
		loc = _loc;
	}

	public void run() {
		if (player.isOnline() == true) {
			player.teleport(loc);
		}
	}
}

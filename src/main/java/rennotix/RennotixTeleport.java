/*
 * Gathers every online participant from index 1 to counter by teleporting each one to the game
 * master's current position.
 */
package rennotix;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class RennotixTeleport extends BukkitRunnable{
	Player gm;
	public RennotixTeleport(Player _gm) {
		gm = _gm;
	}

	public void run() {
		for (int i = 1; i <= Rennotix.counter; i++) {
			Player p = Rennotix.zp[i].getPlayer();
			if (p.isOnline() == true) {
				p.teleport(gm);
			}
		}
	}
}

/*
 * Delayed task that marks the participant at a fixed zp index dead.
 */
package rennotix;

import org.bukkit.scheduler.BukkitRunnable;

public class RennotixDead extends BukkitRunnable {
	int i = 0;
	public RennotixDead(int number){
		i = number;
	}

	public void run() {
		Rennotix.zp[i].dead();
	}
}

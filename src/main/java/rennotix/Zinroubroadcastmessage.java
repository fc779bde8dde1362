/*
 * A scheduled task that broadcasts one coloured message when it runs.
 */
package rennotix;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.scheduler.BukkitRunnable;

public class Zinroubroadcastmessage extends BukkitRunnable {

	private String st;
	private ChatColor c;

	public Zinroubroadcastmessage(ChatColor _c, String message) {
		st = message;
		c = _c;
	}

	@Override
	public void run() {
		// The colour code is placed first, so it applies to the whole message.
		Bukkit.getServer().broadcastMessage(c + st);
	}

}

/*
 * Delayed task that sends one player a single message, prefixed with the given color, when the
 * scheduler runs it.
 */
package rennotix;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class RennotixSpeak extends BukkitRunnable{
	private Player player;
	private String st;
	private ChatColor c;
	public RennotixSpeak(Player _player, ChatColor _c,String string){
		player = _player;
		st = string;
		c = _c;
	}

	public void run() {
		player.sendMessage(c+st);
	}
}

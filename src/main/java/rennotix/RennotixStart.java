/*
 * Announces the first night to everyone and sets the game world's time to 13800; getWorld returns
 * null if that world isn't loaded.
 */
package rennotix;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.scheduler.BukkitRunnable;

public class RennotixStart extends BukkitRunnable{
		public void run() {
			Bukkit.getServer().broadcastMessage(ChatColor.DARK_RED+"皆さん、最初の夜がやってきました。");
			Bukkit.getServer().broadcastMessage(ChatColor.DARK_RED+"どうやらこの村には人狼が紛れているようだ...");
			Bukkit.getWorld(Rennotix.worldname).setTime(13800);
		}
}

/*
 * Broadcasts to the whole server how many players hold each role, reading the static tallies that
 * RennotixBukkitRunnable filled before scheduling this task. The stored player is used only to
 * reach the server.
 */
package rennotix;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class RennotixBukkitRunnable2 extends BukkitRunnable{
	Player player;
	public RennotixBukkitRunnable2(Player _player){
		player = _player;
	}

	public void run() {
		player.getServer().broadcastMessage("---------------------------");
		player.getServer().broadcastMessage("役職ごとの人数です。");
		// The game master has no tally, so no line is shown for it.
		player.getServer().broadcastMessage(ChatColor.DARK_RED+"人狼:"+Rennotix.werewolf+"人");
		player.getServer().broadcastMessage(ChatColor.WHITE+"村人:"+Rennotix.villager+"人");
		player.getServer().broadcastMessage(ChatColor.DARK_PURPLE+"占い師:"+Rennotix.seer+"人");
		player.getServer().broadcastMessage(ChatColor.LIGHT_PURPLE+"霊媒師:"+Rennotix.medium+"人");
		player.getServer().broadcastMessage(ChatColor.GOLD+"騎士:"+Rennotix.knight+"人");
		player.getServer().broadcastMessage(ChatColor.RED+"狂人:"+Rennotix.lunatic+"人");
		player.getServer().broadcastMessage(ChatColor.AQUA+"共有者:"+Rennotix.freemasonry+"人");
		player.getServer().broadcastMessage("---------------------------");
	}
}

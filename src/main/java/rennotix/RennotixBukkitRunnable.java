/*
 * Tells every registered player their role by private message, counts the online players holding
 * each role in static counters on Rennotix, then schedules RennotixBukkitRunnable2 to broadcast
 * those counts and keeps its handle in Rennotix.task2. The counters are only ever incremented here
 * and this class never resets them, so a second run adds to earlier totals.
 */
package rennotix;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class RennotixBukkitRunnable extends BukkitRunnable {
	Player player;
	Rennotix plugin;

	public RennotixBukkitRunnable(Rennotix _plugin, Player _player) {
		player = _player;
		plugin = _plugin;
	}

	public void run() {
		player.getServer().broadcastMessage(
				ChatColor.GOLD + "自分の役職は/rennotix showで再確認できます。");
		// Indexes run from 0 through counter inclusive, so zp must hold counter+1 non-null
		// entries; the other tasks here start at 1.
		for (int i = 0; i <= Rennotix.counter; i++) {
			Player p = Rennotix.zp[i].getPlayer();
			// Only online players are told and counted; an offline one is reported to the gm
			// instead, so the totals cover online players only.
			if (p.isOnline() == true) {
				// Each case ends in continue, which advances the for loop; a null role string
				// would make this switch throw NullPointerException.
				switch (Rennotix.zp[i].getYakusyoku()) {
				case "villager":
					p.sendMessage(ChatColor.WHITE + "あなたは村人です。");
					p.sendMessage(ChatColor.WHITE
							+ "役職のルールを詳しく確認したい場合は/rennotix showと打って下さい。");
					Rennotix.villager++;
					continue;
				case "werewolf":
					p.sendMessage(ChatColor.DARK_RED + "あなたは人狼です。");
					p.sendMessage(ChatColor.DARK_RED
							+ "役職のルールを詳しく確認したい場合は/rennotix showと打って下さい。");
					Rennotix.werewolf++;
					continue;
				case "seer":
					p.sendMessage(ChatColor.DARK_PURPLE + "あなたは占い師です。");
					p.sendMessage(ChatColor.DARK_PURPLE
							+ "役職のルールを詳しく確認したい場合は/rennotix showと打って下さい。");
					Rennotix.seer++;
					continue;
				case "medium":
					p.sendMessage(ChatColor.LIGHT_PURPLE + "あなたは霊媒師です。");
					p.sendMessage(ChatColor.LIGHT_PURPLE
							+ "役職のルールを詳しく確認したい場合は/rennotix showと打って下さい。");
					Rennotix.medium++;
					continue;
				case "knight":
					p.sendMessage(ChatColor.GOLD + "あなたは騎士です。");
					p.sendMessage(ChatColor.GOLD
							+ "役職のルールを詳しく確認したい場合は/rennotix showと打って下さい。");
					Rennotix.knight++;
					continue;
				case "lunatic":
					p.sendMessage(ChatColor.RED + "あなたは狂人です。");
					p.sendMessage(ChatColor.RED
							+ "役職のルールを詳しく確認したい場合は/rennotix showと打って下さい。");
					Rennotix.lunatic++;
					continue;
				case "freemasonry":
					p.sendMessage(ChatColor.AQUA + "あなたは共有者です。");
					p.sendMessage(ChatColor.AQUA
							+ "役職のルールを詳しく確認したい場合は/rennotix showと打って下さい。");
					Rennotix.freemasonry++;
					continue;
				// The game master is told its role but added to no tally.
				case "gamemaster":
					p.sendMessage(ChatColor.DARK_BLUE + "あなたはゲームマスターです。");
					p.sendMessage(ChatColor.DARK_BLUE
							+ "役職のルールを詳しく確認したい場合は/rennotix showと打って下さい。");
					continue;
				// An unrecognised role string alerts both the player and the gm.
				default:
					p.sendMessage(ChatColor.BLACK + "あなたの役職を特定できませんでした。");
					p.sendMessage(ChatColor.BLACK + "お手数ですがgmに報告してください。");
					Rennotix.gm.sendMessage(ChatColor.BLUE + "GM:" + p.getName()
							+ "の役職を特定できませんでした。");
					continue;
				}
			} else {
				Rennotix.gm.sendMessage(ChatColor.BLUE + "GM:"
						+ Rennotix.zp[i].getName() + "がオフラインのため、役職を伝えることができませんでした。");
			}
		}
		// Scheduled after the loop so the summary reads finished tallies; 100L is in ticks, about
		// five seconds at 20 ticks per second.
		Rennotix.task2 = new RennotixBukkitRunnable2(player).runTaskLater(plugin,
				100L);
	}
}

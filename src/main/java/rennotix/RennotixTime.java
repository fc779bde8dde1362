/*
 * Runs the game clock of a werewolf-style game. Each run advances the world time by 40 ticks and
 * handles the phase that the time falls in. Past 13800 it ends the day and opens the night, and
 * below 12000 it ends the night and opens the day. Between 12000 and 13800 it counts the votes and
 * executes the top player. Phase flags, win checks and votes live in static fields of Rennotix and
 * in the zp array, which each run reads and then resets.
 */
package rennotix;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.scheduler.BukkitRunnable;

public class RennotixTime extends BukkitRunnable {
	Rennotix plugin;

	public RennotixTime(Rennotix _plugin) {
		plugin = _plugin; // This means we can access the plugin inside the run()
							// method.
	}

	@Override
	public void run() {//定期的に実行され、時間を進めてゲームを進行する

		// This expects the world named by Rennotix.worldname to be loaded; i is the world's time
		// of day in ticks.
		World w = Bukkit.getWorld(Rennotix.worldname);
		long i = w.getTime();

		// The clock stops at 23950, so it never wraps into the next day here. The local copy is
		// raised as well, so the checks below see the new time.
		if (i < 23950) {
			w.setTime(i + 40);
			i = i + 40;
		}
		if (i > 13800) {

			// The window is 60 ticks wide and each step is 40, so a steady advance lands in it at
			// least once.
			if (i >= 21600 && i < 21660) {

				Bukkit.getServer().broadcastMessage(ChatColor.GREEN + "あと30秒で朝になります。");
				Bukkit.getServer().broadcastMessage(ChatColor.GREEN + "投票する方法は/rennotix voting 名前");
				Bukkit.getServer().broadcastMessage(ChatColor.GREEN + "投票を取り消す方法は/rennotix unvoting");
			}

			else {

				// If no execution has been decided by night, the clock goes back to 7200 so the
				// execution branch runs again later.
				if (!(Rennotix.syokei)) {//この時刻で処刑が完了していなかったら。
					w.setTime(7200);
					Rennotix.gm.sendMessage("処刑が完了していないため時間を差し戻しました。");
					//とりあえず処刑が完了するまでの時間をかせぐ

				} else if (!Rennotix.night) {//次の夜に入る前に勝敗判定をする。

					// The night opens only once, because night is set to true below.
					if (!(Rennotix.villagerwin())) {//村人勝利の判定を呼ぶ。
						//村人の勝利がなかったら・
						for (int r = 1; r <= Rennotix.counter; r++) {
							// Players are indexed from 1 to counter. Each name is broadcast 300
							// ticks later, in black if dead and white if alive.
							if (Rennotix.zp[r].isDead()) {
								Bukkit.getScheduler().runTaskLater(this.plugin,
										new Zinroubroadcastmessage(ChatColor.BLACK, Rennotix.zp[r].getName()), 300);
							} else if (!Rennotix.zp[r].isDead()) {
								Bukkit.getScheduler().runTaskLater(this.plugin,
										new Zinroubroadcastmessage(ChatColor.WHITE, Rennotix.zp[r].getName()), 300);
							}
						}
						Bukkit.getScheduler().runTaskLater(this.plugin, new Zinroubroadcastmessage(ChatColor.WHITE,
								"白色:生存しているプレイヤー、黒色:死亡しているプレイヤー。"), 300);
						// Knight target, seer use and target are cleared before the night opens.
						Rennotix.knighttarget = null;
						Rennotix.seertouhyou = false;
						Rennotix.target = null;
						Rennotix.night = true;
						Rennotix.yorucount++;
						Rennotix.yoruninarimasita();//次の夜になるようにする。

						for (int r = 1; r <= Rennotix.counter; r++) {// 全員の投票数をとりあえず0にする。
							Rennotix.zp[r].votingamount = 0;
							Rennotix.zp[r].voting = null;
						}

					} else {// もし村人の勝利が確定したら
						Rennotix.exit(true);
					}
				}

			}

		} else if (i < 12000) {
			if (i >= 9940 && i < 10000) {
				Bukkit.getServer().broadcastMessage(ChatColor.GREEN + "あと30秒で夜になります。");
				Bukkit.getServer().broadcastMessage(ChatColor.GREEN + "夜になると移動できません。");
				Bukkit.getServer().broadcastMessage(ChatColor.GREEN + "投票する方法は/rennotix voting 名前");
				Bukkit.getServer().broadcastMessage(ChatColor.GREEN + "投票を取り消す方法は/rennotix unvoting");
			}

			else {

				 // The morning opens only once, because night is set to false below.
				 if (Rennotix.night) {

					if (!(Rennotix.werewolfwin())) {
						for (int r = 1; r <= Rennotix.counter; r++) {
							if (Rennotix.zp[r].isDead()) {
								Bukkit.getScheduler().runTaskLater(this.plugin,
										new Zinroubroadcastmessage(ChatColor.BLACK, Rennotix.zp[r].getName()), 300);
							} else if (!Rennotix.zp[r].isDead()) {
								Bukkit.getScheduler().runTaskLater(this.plugin,
										new Zinroubroadcastmessage(ChatColor.WHITE, Rennotix.zp[r].getName()), 300);
							}
						}
						Bukkit.getScheduler().runTaskLater(this.plugin, new Zinroubroadcastmessage(ChatColor.WHITE,
								"白色:生存しているプレイヤー、黒色:死亡しているプレイヤー。"), 300);

						// The loop picks the most-voted player, and a later player with an equal
						// count becomes the second name. For counts 2 then 2, both names are
						// announced. For counts 2 then 3, ayasii is 3, ayasii2 stays 0, and only
						// one name is announced.
						int ayasii = 0;
						int ayasii2 = 0;
						String ayasiiname = null;
						String ayasii2name = null;
						for (int u = 1; u <= Rennotix.counter; u++) {

							if (Rennotix.zp[u].votingamount > ayasii) {
								ayasii = Rennotix.zp[u].votingamount;
								ayasiiname = Rennotix.zp[u].getName();
							} else if (Rennotix.zp[u].votingamount == ayasii) {
								ayasii2 = Rennotix.zp[u].votingamount;
								ayasii2name = Rennotix.zp[u].getName();
							}

						}
						if (ayasii == ayasii2 && ayasii != 0) {
							Bukkit.getServer().broadcastMessage(ayasiiname + "が" + ayasii + "人から怪しまれています。");
							Bukkit.getServer().broadcastMessage(ayasii2name + "が" + ayasii + "人から怪しまれています。");
						} else if (ayasii != 0) {
							Bukkit.getServer().broadcastMessage(ayasiiname + "が" + ayasii + "人から怪しまれています。");
						}

						// Clearing syokei and syokeisya lets the execution branch run again in the
						// coming evening.
						Rennotix.syokei = false;

						Rennotix.syokeisya = null;
						Rennotix.night = false;
						Rennotix.hirucount++;
						Rennotix.hiruninarimasita();

						for (int r = 1; r <= Rennotix.counter; r++) {// 全員の投票数をとりあえず0にする。
							Rennotix.zp[r].votingamount = 0;
							Rennotix.zp[r].voting = null;
						}

					} else {
						Rennotix.exit(false);
					}
				}

			}
		} else if (i > 12000 && i < 13800) {

			// syokei becomes true when a result is decided, so votes are counted once per evening.
			if (!Rennotix.syokei) { // 処刑が済んでいなければ

				int syokei = 0;
				int syokei2 = 0;
				String syokeiname = null;
				String syokei2name = null;
				Bukkit.broadcastMessage("処刑の時間です。集計しています...");
				Bukkit.broadcastMessage("対象者は処刑台に送られます。");

				for (int u = 1; u <= Rennotix.counter; u++) {

					if (Rennotix.zp[u].votingamount > syokei) {
						syokei = Rennotix.zp[u].votingamount;
						syokeiname = Rennotix.zp[u].getName();
					} else if (Rennotix.zp[u].votingamount == syokei) {
						syokei2 = Rennotix.zp[u].votingamount;
						syokei2name = Rennotix.zp[u].getName();
					}

				}

				// If the top count is zero, nobody voted, but the execution still counts as done
				// so the night can begin.
				if (syokei == 0) {
					Rennotix.gm.sendMessage(ChatColor.BLUE + "GM:" + "投票数が0です。");
					Bukkit.broadcastMessage(ChatColor.YELLOW + "今回処刑される人はいませんでした");
					Rennotix.syokei = true;
				} else if (syokei == syokei2) {
					Bukkit.broadcastMessage(ChatColor.YELLOW + "投票数が同じになりました。");
					Bukkit.broadcastMessage(ChatColor.YELLOW + syokeiname + "と" + syokei2name + "が対象です。");
					Bukkit.broadcastMessage(ChatColor.YELLOW + "投票をやり直しします。");

					// On a tie, syokei stays false and the clock goes back to 7200, so the votes
					// are counted again when the time passes 12000.
					w.setTime(7200);
					for (int r = 1; r <= Rennotix.counter; r++) {
						Rennotix.zp[r].votingamount = 0;
						Rennotix.zp[r].voting = null;
					}
					Rennotix.syokei = false;
					Bukkit.broadcastMessage(ChatColor.YELLOW + "話し合いをし80秒後までに再度投票してください。");

				}

				else if (syokei > 0) {
					Rennotix.zp[Rennotix.getNumber(syokeiname)].getPlayer().playSound(
							Rennotix.zp[Rennotix.getNumber(syokeiname)].getPlayer().getLocation(),
							Sound.AMBIENT_CAVE, 10.0F, 1F);
					Rennotix.zp[Rennotix.getNumber(syokeiname)].getPlayer()
							.sendMessage(ChatColor.DARK_RED + "あなたは投票により処刑されることになりました。");
					Bukkit.broadcastMessage(ChatColor.YELLOW + "今回処刑される人は" + syokeiname + "です");
					Location loc;
					// The teleport to 0,13,0 and the death task both fire 100 ticks after the
					// sound and message.
					if (Bukkit.getWorld(Rennotix.worldname) != null) {
						loc = new Location(Bukkit.getWorld(Rennotix.worldname), 0, 13, 0);
						Bukkit.getScheduler().runTaskLater(this.plugin,
								new RennotixTeleport2(Rennotix.zp[Rennotix.getNumber(syokeiname)].getPlayer(), loc), 100);// 処刑台に五秒後に送る

						new RennotixDead(Rennotix.getNumber(syokeiname)).runTaskLater(this.plugin, 100);
					}

					Rennotix.syokeisya = Rennotix.zp[Rennotix.getNumber(syokeiname)].getPlayer();
					Rennotix.syokei = true;
				} else {
					Rennotix.syokei = false;
				}

				// Every count ends by wiping all votes.
				for (int r = 1; r <= Rennotix.counter; r++) {// 全員の投票数をとりあえず0にする。
					Rennotix.zp[r].votingamount = 0;
					Rennotix.zp[r].voting = null;
				}
			}

		}

	}
}

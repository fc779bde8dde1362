/*
 * Runs a werewolf game on a Bukkit server. The /rennotix or /z command moves a round through three
 * stages: registration (start, join, add, leave), role dealing (zikkou), and night and day actions
 * (voting, chat, werewolf, seer, medium, knight, show). All game state lives in static fields, and
 * zp holds one Zp per participant. Slot 0 is the game master and slots 1..counter are players, so
 * counter is both the last used index and the player count. The public static yoruninarimasita,
 * hiruninarimasita, werewolfwin, villagerwin and exit methods are not called here; they expose
 * night, day and win handling to other classes. onDisable doubles as the reset, so stop, reload
 * and exit all return the game to its pre-start state.
 */
package rennotix;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class Rennotix extends JavaPlugin 
{

	/**
	 * Handles for scheduled tasks. zikkou fills task1, task3, task4 and task5, and onDisable
	 * cancels every task of the plugin, whether or not it is stored here.
	 */
	static BukkitTask task1,task2,task3,task4,task5,task6,task7;

	/**
	 * Scratch slot index, used only while zikkou deals roles.
	 */
	private int roleIndex;

	/**
	 * Set in onEnable; the static methods use it to schedule tasks and to reset the game.
	 */
	static Rennotix plugin;

	/**
	 * World where start is accepted and whose clock next changes; the value "all" lets start run
	 * in any world.
	 */
	static String worldname = "event";

	/**
	 * Index of the last used zp slot. Because slot 0 is the game master, it also equals the number
	 * of players. Loops here run to <= counter, inclusive.
	 */
	static int counter = 0;

	/**
	 * target is the werewolves' current attack choice and knighttarget is the knight's protected
	 * player; hiruninarimasita kills target unless both are the same player.
	 */
	static Player target,knighttarget;

	/**
	 * Per-role counters that onDisable resets to 0; zikkou deals roles with its own local counts
	 * instead.
	 */
	static int werewolf = 0, villager = 0, seer = 0,medium = 0, knight = 0,lunatic = 0,freemasonry = 0;

	/**
	 * True from start until onDisable; every command other than start, reload and stop is refused
	 * while it is false.
	 */
	Boolean zinroustart = false;

	/**
	 * zinrouzikkou turns true once roles are dealt and then blocks join, add and leave; night
	 * makes voting private and enables role chat.
	 */
	static Boolean zinrouzikkou = false,syokei = true,night = false;
	/**
	 * Set by a seer reading; while it is true, further readings are refused.
	 */
	static Boolean seertouhyou = false;

	/**
	 * Fixed 64 slots. add and join append at counter+1 and leave swaps the last slot into the gap,
	 * so the used slots stay packed from 0.
	 */
	static Zp[] zp = new Zp[64];

	/**
	 * The player who ran start. reload and stop are limited to them, and their commands take the
	 * game-master branch.
	 */
	static Player gm = null;

	static int yorucount = 0;

	static int hirucount = 0;

	/**
	 * Player whose verdict medium reveals; while it is null, medium answers that nobody was
	 * executed.
	 */
	static Player syokeisya = null;

	Logger log = getLogger();

	/**
	 * Registers the listener only when plugin is not yet this instance. reload calls onDisable
	 * then onEnable on the same object, so the listener is not registered twice.
	 */
	public void onEnable()
	{
		if(plugin != this) this.getServer().getPluginManager().registerEvents(new RennotixListener(), this);

		plugin = this;

	}

	/**
	 * Serves as both shutdown and game reset: it cancels all tasks of this plugin and returns each
	 * static listed here to its initial value.
	 */
	public void onDisable()
	{
		log.info("人狼ゲームを終了させます。");
		Bukkit.getScheduler().cancelTasks(this);
		target = null;
		knighttarget = null;
		werewolf = 0;
		villager = 0;
		seer = 0;
		medium = 0;
		knight = 0;
		lunatic = 0;
		freemasonry = 0;
		zinroustart = false;
		zinrouzikkou = false;
		syokei = true;
		night = false;
		seertouhyou = false;
		gm = null;
		yorucount = 0;
		hirucount = 0;
		syokeisya = null;
		// Resets each used Zp through syokika. The loop also stops at the first null slot, which
		// covers a fresh array where start never ran. The objects stay in the array until start,
		// add or join put new ones in their place.
		for(int i = 0; i <= counter && zp[i] != null; i++) 
		{
			zp[i].syokika();
		}
		counter = 0;
	}

	/**
	 * Returns the zp index whose name matches st ignoring case, searching slot 0 (the game master)
	 * too, or -1 when none matches.
	 */
	static int getNumber(String st)
	{
		for(int i = 0; i <= counter; i++)
		{
			if(zp[i].getName().equalsIgnoreCase(st))
				return i;
		}
		return -1;
	}
	/**
	 * Same search by Player equality; returns -1 when p is not registered.
	 */
	static int getNumber(Player p)
	{
		for(int i = 0; i <= counter; i++)
		{
			if(zp[i].getPlayer().equals(p))
				return i;
		}
		return -1;
	}	

	/**
	 * Like getNumber but starts at slot 1, so the game master's name is never a valid target for
	 * voting, werewolf or seer.
	 */
	static boolean get(String st)
	{
		for(int i = 1; i <= counter; i++) 
		{
			if(zp[i].getName().equalsIgnoreCase(st))
				return true;
		}
		return false;
	}
	/**
	 * Player form of get; it also skips slot 0.
	 */
	static boolean get(Player p) 
	{
		for(int i = 1; i <= counter; i++) 
		{
			if(zp[i].getPlayer().equals(p))
				return true;
		}
		return false;

	}


	/**
	 * Sends st, labelled with _p's name, to every slot whose yakusyoku equals yaku, which includes
	 * _p when _p has that role. For freemasonry and werewolf, continue moves on to the next slot
	 * and skips the plain send below, so each recipient gets exactly one line: coloured for those
	 * two roles, plain for the rest.
	 */
	void castsend(Player _p,String yaku, String st)
	{
		for(int i = 0; i <= counter; i++ ) 
		{
			if(zp[i].getYakusyoku().equals(yaku)) 
			{

				Player p = zp[i].getPlayer();
				if(p != null) 
				{

					switch(yaku) 
					{
					case "freemasonry":
						p.sendMessage("<" + ChatColor.AQUA + yaku + ChatColor.WHITE + ">" + "<" + _p.getName() + ">" + st);
						continue;
					case "werewolf":
						p.sendMessage("<" + ChatColor.DARK_RED + yaku + ChatColor.WHITE + ">" + "<" + _p.getName() + ">" + st);
						continue;
					}
					p.sendMessage("<" + _p.getName() + ">" + st);
				}
			}
		}

	}


	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) 
	{
		// Both command names share this handler.
		if (cmd.getName().equalsIgnoreCase("rennotix") || cmd.getName().equalsIgnoreCase("z")) 
		{
			if(args.length == 0) 
			{
				sender.sendMessage("/rennotix の後にコマンドを打って下さい。");
				return true;
			}
			//リロードと停止はゲームマスターとコンソールのみ
			if((args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("stop")) && (sender instanceof Player) && (gm != null) && !sender.getName().equalsIgnoreCase(gm.getName())) 
			{
				sender.sendMessage(ChatColor.YELLOW + "ゲームマスターのみ実行できます。");
				return true;
			}
			//リロード、再読み込み
			if(args[0].equalsIgnoreCase("reload")) 
			{
				// reload is a full reset followed by re-enable; onEnable skips the listener
				// registration because plugin is already this.
				onDisable();
				onEnable();
				log.info("再読み込みしました");
				return true;
			}
			//stopコマンド
			else if(args[0].equalsIgnoreCase("stop")) 
			{
				onDisable();
				return true;
			}
			//プレイヤー、コンソール判定
			if(!(sender instanceof Player)) 
			{
				if(sender instanceof ConsoleCommandSender)	
				{
					log.info("コンソールから実行することはできません。");
					return true;
				}
				else 
				{
					log.info("発行元を特定できませんでした。");
					return true;
				}
			}
			//人狼スタートして可能な状態に
			Player player = (Player)sender;
			if(args[0].equalsIgnoreCase("start")) 
			{
				// Accepted in the configured world, or anywhere when worldname is "all".
				if((player.getWorld().getName().equals(worldname)) || (worldname.equals("all")))
				{
					if(zinroustart) 
					{
						player.sendMessage("人狼は既に開始されています。とめる場合は/rennotix stopをして下さい。");
					}
					else 
					{
						zinroustart = true;
						player.getServer().broadcastMessage(ChatColor.GOLD + "人狼ゲームの受付を開始します。");
						player.getServer().broadcastMessage(ChatColor.GOLD + "参加したい方は/rennotix joinと打って下さい。");
						//ゲームマスター登録
						gm = player;
						// The game master always takes slot 0 and counter restarts at 0, so
						// players are numbered from 1.
						counter = 0;
						zp[counter] = new Zp();
						zp[counter].settei(player);
						zp[counter].gamemaster();
						gm.sendMessage(ChatColor.BLUE + "あなたをGameMasterとして登録しました。");
						gm.sendMessage(ChatColor.BLUE + "/rennotix add 名前 名前 名前...で参加者を追加してください。");
						gm.sendMessage(ChatColor.DARK_BLUE + "参加者が6人以上になりましたら、/rennotix zikkouでゲームを開始できます。");
					}
				}
				else 
				{
					if(zinroustart) 
					{
						player.sendMessage("人狼は既に開始されています。とめる場合は/rennotix stopをして下さい。");
					}
					else 
					{
						player.sendMessage("指定したワールドで実行してください。");
					}
				}
				return true;
			}

			if(!zinroustart) 
			{
				player.sendMessage(ChatColor.YELLOW + "人狼ゲームが開始されていません。");
				return true;
			}
			//開始後のコマンド実行
			if(player.getName().equalsIgnoreCase(gm.getName())) {
				if(args[0].equalsIgnoreCase("zikkou")) 
				{
					if(zinrouzikkou) 
					{
						gm.sendMessage(ChatColor.BLUE + "GM:" + "人狼ゲームはすでに実行状態にあります。");
						return true;
					}
					// counter excludes the game master, so this needs at least five players.
					if(counter < 5) 
					{
						gm.sendMessage(ChatColor.BLUE + "GM:" + "5人以上から開始できます。");
						return true;
					}
					zinrouzikkou = true;
					gm.sendMessage(ChatColor.BLUE + "GM:" + "人狼ゲームが開始されます。");
					player.getServer().broadcastMessage(ChatColor.GOLD + "------------------------------------");
					player.getServer().broadcastMessage(ChatColor.GOLD + "人狼ゲームが開始されました。");
					player.getServer().broadcastMessage(ChatColor.GOLD + "役職決めを行います。");
					player.getServer().broadcastMessage(ChatColor.GOLD + "また、参加者は20秒後にゲームマスターの元へ移動します。");
					player.getServer().broadcastMessage(ChatColor.GOLD + "また、参加者の名前は透けても見えなくなります。");
					player.getServer().broadcastMessage(ChatColor.GOLD + "昼は230秒、夜は170秒です");
					player.getServer().broadcastMessage(ChatColor.GOLD + "------------------------------------");
					//注意事項追加
					player.getServer().broadcastMessage(ChatColor.YELLOW + "------------------------------------");
					player.getServer().broadcastMessage(ChatColor.YELLOW + "今後夜になると通常チャットはできません。");
					player.getServer().broadcastMessage(ChatColor.YELLOW + "また/back,/msgなどは使用しないようお願いします。");
					player.getServer().broadcastMessage(ChatColor.YELLOW + "また何か問題が起きた場合は/msg servadmin [内容]でお願いします");
					player.getServer().broadcastMessage(ChatColor.YELLOW + "------------------------------------");

					// Role counts are two werewolves (three from 15 players), two freemasons from
					// 12, and one lunatic from 9. Medium, seer and knight get one each, and
					// villagers take what counter2 has left. Example: 12 players gives 12-2-2-1-3
					// = 4 villagers; 5 players gives 5-2-3 = 0.
					int z = 0;
					int f = 0;
					int l = 0;
					int m = 0;
					int s = 0;
					int k = 0;
					int v = 0;
					int counter2 = counter;
					if(counter >= 15) { //人狼の数の決定
						z = 3;
						counter2 = counter2 - 3;
					}
					else {
						z = 2;
						counter2 = counter2 - 2;
					}
					if(counter >= 12) { 	//共有者の数の決定
						f = 2;
						counter2 = counter2 - 2;
					}
					if(counter >= 9) { //狂人の数の決定
						l = 1;
						counter2--;
					}
					m = 1;	//霊媒師の数の決定
					s = 1;	//占い師の数の設定
					k = 1;	//騎士の数の設定
					counter2 = counter2 - 3;
					v = counter2;


					// Shuffles slots 1..counter and deals in a fixed role order, so each player
					// gets one role at random. Because the counts above sum to counter, the final
					// fallback is reached only if that sum differs.
					LinkedList<Integer> list = new LinkedList<Integer>();
					for(int i = 1; i <= counter; i++) {
						list.add(i);
					}
					Collections.shuffle(list);
					while(!list.isEmpty()) {

						roleIndex = list.pollFirst();
						if(z > 0) {
							zp[roleIndex].werewolf();
							z--;
							gm.sendMessage(ChatColor.DARK_RED + "GM:" + zp[roleIndex].getName() + "を人狼に任命しました。");
						}
						else if(s > 0){
							zp[roleIndex].seer();
							s--;
							gm.sendMessage(ChatColor.DARK_PURPLE + "GM:" + zp[roleIndex].getName() + "を占い師に任命しました。");
						}
						else if(m > 0) {
							zp[roleIndex].medium();
							m--;
							gm.sendMessage(ChatColor.LIGHT_PURPLE + "GM:" + zp[roleIndex].getName() + "を霊媒師に任命しました。");
						}
						else if(k > 0) {
							zp[roleIndex].knight();
							k--;
							gm.sendMessage(ChatColor.GOLD + "GM:" + zp[roleIndex].getName() + "を騎士に任命しました。");
						}
						else if(l > 0) {
							zp[roleIndex].lunatic();
							l--;
							gm.sendMessage(ChatColor.RED + "GM:" + zp[roleIndex].getName() + "を狂人に任命しました。");
						}
						else if(f > 0) {
							zp[roleIndex].freemasonry();
							f--;
							gm.sendMessage(ChatColor.AQUA + "GM:" + zp[roleIndex].getName() + "を共有者に任命しました。");
						}
						else if(v > 0) {
							zp[roleIndex].villager();
							v--;
							gm.sendMessage(ChatColor.WHITE + "GM:" + zp[roleIndex].getName() + "を村人に任命しました。");
						}

						else {
							gm.sendMessage(ChatColor.BLUE + "GM:" + zp[roleIndex].getName() + "の役職決めができませんでした。");
							gm.sendMessage(ChatColor.BLUE + "GM:" + zp[roleIndex].getName() + "を村人に任命しました。");
							zp[roleIndex].villager();
						}
					}
					// Delays are in ticks (20 per second): task1 runs at 7.5 s and the teleport to
					// the game master at 20 s, as announced. RennotixStart runs at 60 s, and
					// RennotixTime runs every second from 80 s on.
					task1 = new RennotixBukkitRunnable(this, player).runTaskLater(this,150);
					task3 = new RennotixTeleport(gm).runTaskLater(this,20*20);
					task4 = new RennotixStart().runTaskLater(this,20*60);

					task5 = new RennotixTime(this).runTaskTimer(this,20*80, 20);

					return true;
				}
				else if(args[0].equalsIgnoreCase("add")) {
					if(zinrouzikkou) 
					{
						gm.sendMessage(ChatColor.BLUE + "GM:" + "人狼をしている最中に参加させることはできません。");
						return true;
					}
					Boolean hantei;
					// Every argument after the verb is a player name. Comparing with args[0] skips
					// the word add itself, and also any name spelled the same way.
					for(String addname:args) 
					{
						if((args[0].equalsIgnoreCase(addname))) {
						}
						else 
						{
							hantei = true;
							Player p = getServer().getPlayer(addname);
							if(p != null) 
							{
								// The duplicate check covers slot 0, so the game master cannot be
								// added as a player.
								for(int i = 0; i <= counter; i++) 
								{
									if(zp[i].getPlayer().equals(p)) 
									{
										gm.sendMessage(ChatColor.BLUE + "GM:" + addname + " は既に参加しています。");
										hantei = false;
										break;
									}
								}
								if(hantei) 
								{
									// Appends at the next slot; counter then equals the new player
									// count.
									counter++;
									zp[counter] = new Zp();
									zp[counter].settei(p);
									gm.sendMessage(ChatColor.BLUE + "GM:" + addname + "を人狼ゲームに参加させました。");
									p.sendMessage("GMがあなたを人狼ゲームに参加させました。抜けたい場合は/rennotix leave");
									player.getServer().broadcastMessage(ChatColor.GOLD + addname + "が人狼ゲームに参加しました。");
								}
							}
							else if(p == null) 
							{
								gm.sendMessage(ChatColor.BLUE + "GM:" + addname + " はオンラインではあーりません。");
							}
						}
					}
					return true;
				}
				else if(args[0].equalsIgnoreCase("show2")) 
				{
					// Shows the name in a slot from 0 to counter; a missing argument gives -1, and
					// any out-of-range index is ignored without a message.
					int b = (args.length > 1) ? Integer.parseInt( args[1] ) : -1;
					if((b <= counter) && (b >= 0)) 
					{
						gm.sendMessage(ChatColor.BLUE + "GM:" + zp[b].getName());
					}
					return true;
				}
			}
			else 
			{
				if(args[0].equalsIgnoreCase("join")) 
				{
					if(zinrouzikkou) 
					{
						player.sendMessage("人狼をしている最中に参加することはできません。");
						return true;
					}
					// Appends the sender unless they already occupy a slot.
					Boolean hantei = true;
					for(int i = 0; i <= counter; i++) 
					{
						if(zp[i].getPlayer().equals(player)) 
						{
							player.sendMessage(ChatColor.GOLD +  " あなたは既に参加しています。");
							hantei = false;
							break;
						}
					}
					if(hantei) 
					{
						counter++;
						zp[counter] = new Zp();
						zp[counter].settei(player);
						player.sendMessage(ChatColor.GOLD + "人狼ゲームに参加しました。");
						gm.sendMessage(ChatColor.BLUE + "GM:" + player.getName() + "が人狼ゲームに参加しました。");
						player.getServer().broadcastMessage(ChatColor.GOLD + player.getName() + "が人狼ゲームに参加しました。");
					}
					return true;
				}
				else if(args[0].equalsIgnoreCase("leave")) 
				{
					// Moves the last entry into the leaver's slot and shrinks counter, keeping
					// slots 1..counter packed. Example: with counter 4, slot 2 leaving gets zp[4]
					// and counter becomes 3. When the leaver is already last, the copy lands on
					// itself.
					if(!zinrouzikkou) 
					{
						for(int i = 0 ;i <= counter; i++) 
						{
							if(zp[i].getPlayer().equals(player)) 
							{
								player.sendMessage("人狼参加者から抜けました。");
								gm.sendMessage(ChatColor.BLUE + "GM:" + player.getName() + "が人狼ゲームから抜けました。");
								if(counter > 1) 
								{
									zp[i].syokika();
									zp[i] = zp[counter];
									counter--;
									return true;
								}
								else 
								{
									zp[i].syokika();
									counter--;
									return true;
								}
							}
						}
						return true;
					}
					else 
					{
						player.sendMessage("人狼をしている最中に抜けることはできません。");
						return true;
					}
				}
			}
			// From here every command needs a dealt game and a registered, living sender.
			if(zinrouzikkou) {
				if(getNumber(player) == -1) 
				{
					player.sendMessage(ChatColor.YELLOW + "人狼ゲームに参加していません。");
					return true;
				}
				if(zp[getNumber(player)].isDead()) 
				{
					player.sendMessage(ChatColor.YELLOW + "あなたは死んでいます");
					return true;
				}
				// next moves the world clock to the other phase: before 12000 it jumps to 12000,
				// and between 13800 and 24000 it goes back to 0. Between 12000 and 13800 it does
				// nothing. No return follows, so the method ends by returning false.
				if(args[0].equalsIgnoreCase("next") && player.getName().equalsIgnoreCase(gm.getName())) {
					World w = Bukkit.getWorld(worldname);
					long i = w.getTime();
					if(i < 12000) {
						w.setTime(12000);
					}
					else if(i < 24000 && i > 13800) {
						w.setTime(0);
					}
				}
			}
			else 
			{
				player.sendMessage(ChatColor.YELLOW + "人狼ゲームが実行状態にありません");
				return true;
			}


			//投票
			if(args[0].equalsIgnoreCase("voting")) 
			{
				if(args.length > 1 && get(args[1])) 
				{
					if(zp[getNumber(args[1])].isDead()) 
					{
						player.sendMessage("指定したプレイヤーは死んでいます。");
						return true;
					}
					//前の投票を取り消す
					if(zp[getNumber(player)].voting != null) zp[getNumber(zp[getNumber(player)].voting)].votingamount --;
					// Day votes are broadcast with voter and target; night votes are told only to
					// the voter.
					if(!night) 
					{	
						Bukkit.getServer().broadcastMessage(ChatColor.AQUA  + player.getName() + "は" + args[1] + "に投票した。");
						player.sendMessage("昼の投票が完了しました。");
						zp[getNumber( player )].voting = args[1];
						zp[getNumber( args[1] )].votingamount ++;
					}
					if(night) 
					{	
						player.sendMessage("夜の投票が完了しました。");
						zp[getNumber( player )].voting = args[1];
						zp[getNumber( args[1] )].votingamount ++;

					}
				}
				else 
				{
					player.sendMessage("指定したプレイヤーは実在しません。");
					return true;
				}
				return true;
			}
			else if(args[0].equalsIgnoreCase("unvoting")) 
			{
				// Withdraws the sender's vote by decrementing the previous target's tally and
				// clearing voting; when no vote was cast, no tally changes.
				int i = getNumber(player);
				if(i != -1 ) 
				{
					if(zp[i].voting != null) zp[getNumber(zp[i].voting)].votingamount --;
					zp[getNumber( player )].voting = null;
				}
				else 
				{
					player.sendMessage("" );
				}
				return true;
			}
			// At night only werewolves and freemasons can chat. The words after chat are joined
			// with spaces and sent through castsend to everyone with the same yakusyoku.
			if(args[0].equalsIgnoreCase("chat")) 
			{
				if(night) 
				{
					int i = getNumber(player);	
					if(i != -1 && args.length > 1) 
					{
						switch(zp[i].yakusyoku) 
						{
						case "freemasonry":
							castsend(player, "freemasonry", String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
							break;
						case "werewolf":
							castsend(player, "werewolf", String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
							break;
						default:
							player.sendMessage("専用チャットを使える役職ではありません。");
							break;
						}	
					}
				}
				else 
				{
					player.sendMessage("昼に専用チャットを行うことはできません。");
					return true;
				}
			}





			// The role is checked through getYakusyoku2 against the Japanese role name. list names
			// each dead player in slots 1..counter with their zinei. Otherwise the verdict on
			// syokeisya is revealed in steps at 30, 70, 100 and 120 ticks.
			if (args[0].equalsIgnoreCase("medium")) 
			{
				int o = getNumber(player);
				if(o != -1) 
				{
					if((zp[o].getYakusyoku2().equalsIgnoreCase("霊媒師"))) 
					{
						if(args.length > 1 && args[1].equalsIgnoreCase("list")) 
						{
							for(int i =  1; i <= counter;i++) 
							{
								if(zp[i].isDead()) 
								{
									player.sendMessage(("<神様>" + ChatColor.LIGHT_PURPLE + zp[i].getName() + "は" + zp[i].zinei + "である..."));
								}
							}
							return true;
						}
						else if(syokeisya == null) 
						{
							player.sendMessage("処刑された人はいません。");
							return true;
						}
						else 
						{
							player.sendMessage("あなたは神に処刑者が人狼か村人か聞いた。");
							getServer().getScheduler().runTaskLater(this, new RennotixSpeak(player, ChatColor.WHITE, "すると神はおっしゃった..."), 30);
							getServer().getScheduler().runTaskLater(this, new RennotixSpeak(player, ChatColor.WHITE, "<神様>" + syokeisya.getName() + "は..."), 70);
							getServer().getScheduler().runTaskLater(this, new RennotixSpeak(player, ChatColor.WHITE, "<神様>" + syokeisya.getName() + "は..."), 100);
							getServer().getScheduler().runTaskLater(this, new RennotixSpeak(player, ChatColor.LIGHT_PURPLE, "<神様>" + syokeisya.getName() + "は" + zp[getNumber(syokeisya)].zinei + "である..."), 120);
							return true;
						}
					}
					else
					{
						player.sendMessage("あなたは霊媒師ではありません。");
						return true;
					}
				}
			}

			// A living target sets the shared target and overwrites any earlier choice by any
			// werewolf; every living werewolf is told who picked whom.
			if(args[0].equalsIgnoreCase("werewolf")) 
			{
				int o = getNumber(player);
				if((o == -1) || !zp[o].getYakusyoku2().equalsIgnoreCase("人狼")) 
				{
					player.sendMessage("あなたは人狼ではありません。");
					return true;
				}
				if(args.length > 1 && get(args[1])) 
				{
					if(zp[getNumber(args[1])].isDead()) 
					{
						player.sendMessage("指定したプレイヤーは死んでいます。");
						return true;
					}
					target = zp[getNumber(args[1])].getPlayer();
					for(int i = 1; i <= counter; i++) 
					{
						if(zp[i].getYakusyoku2().equalsIgnoreCase("人狼") && (!zp[i].isDead())) 
						{
							zp[i].getPlayer().sendMessage(ChatColor.DARK_RED + "<" + player.getName() + ">" +"が"+ target.getName() + "を襲撃対象に選択しました。");
						}
					}
					return true;
				}
				else 
				{
					player.sendMessage("指定したプレイヤーは実在しません。");
					return true;
				}
			}
			// list repeats every player marked seered. A new reading needs seertouhyou to be false
			// and then sets it, so no further reading is possible until the flag is cleared;
			// onDisable clears it.
			if (args[0].equalsIgnoreCase("seer")) 
			{
				int o = getNumber(player);
				if(o != -1) 
				{
					if((zp[o].getYakusyoku2().equalsIgnoreCase("占い師"))) 
					{
						if(args.length > 1 && args[1].equalsIgnoreCase("list")) 
						{
							for(int i =  1; i <= counter;i++) 
							{
								if(zp[i].seered) 
								{
									player.sendMessage(ChatColor.DARK_PURPLE + zp[i].getName() + "は" + zp[i].zinei + "です。");
								}
							}
							return true;
						}
						else 
						{
							if(seertouhyou) 
							{
								player.sendMessage(ChatColor.DARK_PURPLE + "占いは一回のみです。");
								return true;
							}
							else if(args.length > 1 && get(args[1])) 
							{
								seertouhyou = true;
								zp[getNumber(args[1])].seered = true;
								player.sendMessage(ChatColor.DARK_PURPLE + zp[getNumber(args[1])].getName() + "は" + zp[getNumber(args[1])].zinei  + "です。");
								return true;
							}
							else 
							{
								player.sendMessage(ChatColor.DARK_PURPLE + "指定したプレイヤーはいません");
								return true;
							}
						}
					}
					else
					{
						player.sendMessage("あなたは占い師ではありません。");
						return true;
					}
				}
			}

			// Sets the single knighttarget, replacing any earlier choice; dead targets are
			// refused.
			if(args[0].equalsIgnoreCase("knight")) 
			{
				int o = getNumber(player);
				if(o != -1) 
				{
					if(zp[o].getYakusyoku2().equalsIgnoreCase("騎士")) 
					{
						if(args.length < 2 || getNumber(args[1]) == -1) 
						{
							player.sendMessage("指定したプレイヤーは実在しません。");
						}
						else if( !zp[getNumber(args[1])].isDead())
						{
							knighttarget = zp[getNumber(args[1])].getPlayer();
							player.sendMessage(ChatColor.GOLD + zp[getNumber(args[1])].getName() + "を保護しました。");
						}
						else 
						{
							player.sendMessage("そのプレイヤーは死んでいます。");
						}
						return true;
					}
					else 
					{
						player.sendMessage("あなたは騎士ではありません。" );
						return true;
					}
				}
			}


			// Explains the sender's role from getYakusyoku. knight and lunatic return straight
			// away and the other cases reach the return below, so the result is true either way.
			if(args[0].equalsIgnoreCase("show") ) 
			{
				int i = getNumber(player);
				if(i != -1) 
				{
					switch(zp[i].getYakusyoku()) 
					{
					case "seer":
						player.sendMessage(ChatColor.DARK_PURPLE + "あなたは占い師です。村人陣営に属します。");
						player.sendMessage(ChatColor.DARK_PURPLE + "夜に一人を対象として人狼か村人を調べることができます。");
						player.sendMessage(ChatColor.DARK_PURPLE + "「/rennotix seer」で指定したプレイヤーが人狼か村人かを表示します。");
						player.sendMessage(ChatColor.DARK_PURPLE + "「/rennotix seer　list」で占ったプレイヤー一覧を表示します。");
						break;
					case "medium":
						player.sendMessage(ChatColor.LIGHT_PURPLE + "あなたは霊媒師です。村人陣営に属します。");
						player.sendMessage(ChatColor.LIGHT_PURPLE + "昼に処刑された人が村人か人狼か調べることができる");
						player.sendMessage(ChatColor.LIGHT_PURPLE + "夜に「/rennotix medium」と打つと死者を人狼かどうか判定できます。");
						player.sendMessage(ChatColor.LIGHT_PURPLE + "夜に「/rennotix medium　list」と打つと死者一覧を表示します。");
						break;
					case "werewolf":
						player.sendMessage(ChatColor.DARK_RED + "あなたは人狼です。人狼陣営に属します。");
						player.sendMessage(ChatColor.DARK_RED + "村人を全員殺すことが目的です。");
						player.sendMessage(ChatColor.DARK_RED + "夜になると人狼同士で専用チャットが行えます。");
						player.sendMessage(ChatColor.DARK_RED + "/rennotix chat　[内容]で人狼同士で会話できます。");
						player.sendMessage(ChatColor.DARK_RED + "/rennotix werewolf　[名前]で襲撃する人を決めます。よく話し合ってから決めてください。");
						break;
					case "villager":
						player.sendMessage(ChatColor.WHITE + "あなたは村人です。村人陣営に属します。");
						player.sendMessage(ChatColor.WHITE + "積極的に話し合いに参加して人狼を炙り出してください。");
						break;
					case "knight":
						player.sendMessage(ChatColor.GOLD + "あなたは騎士です。村人陣営に属します。");
						player.sendMessage(ChatColor.GOLD + "「/rennotix knight　[プレイヤー名]」と打つと対象プレイヤーを人狼の襲撃から守ります。");
						player.sendMessage(ChatColor.GOLD + "人狼の襲撃から守れるのは一人までです。");
						return true;
					case "freemasonry":
						player.sendMessage(ChatColor.AQUA + "あなたは共有者です。村人陣営に属します。");
						player.sendMessage(ChatColor.AQUA + "夜では共有者同士で会話ができます。");
						player.sendMessage(ChatColor.AQUA + "専用チャットは/rennotix chat　[内容]で会話できます。");
						// Lists every freemason other than the sender, reusing i as the loop
						// variable.
						for(i = 1; i <= counter;i++) 
						{
							if(zp[i].getYakusyoku2().equalsIgnoreCase("共有者") && (!zp[i].getName().equalsIgnoreCase(player.getName()))) 
							{
								player.sendMessage(ChatColor.AQUA + "また、共有相手は" + zp[i].getName() + "です。");
							}
						}
						break;
					case "lunatic":
						player.sendMessage(ChatColor.RED + "あなたは狂人です。人狼陣営に属します。");
						player.sendMessage(ChatColor.RED + "人狼が有利になるような行動をして下さい。");
						player.sendMessage(ChatColor.RED + "また人狼もあなたが狂人ということを知りません。");
						return true;
					case"gamemaster":
						player.sendMessage(ChatColor.DARK_BLUE + "あなたはゲームマスターです。");
						player.sendMessage(ChatColor.DARK_BLUE + "参加者が6人以上になりましたら、/rennotix zikkouでゲームを開始できます。");
						player.sendMessage(ChatColor.DARK_BLUE + "プレイヤーの不正の阻止と、エラーログの表示を行います。");
						break;
					default:
						player.sendMessage(ChatColor.BLACK + "あなたは役職を特定できませんでした。");
						player.sendMessage(ChatColor.BLACK + "お手数ですがgmに報告してください。");
						gm.sendMessage(ChatColor.BLUE + "GM:" + player.getName() + "の役職を特定できませんでした。");
					}
				}
				return true;
			}
		}
		// Reached when no branch returned, including unknown words; false makes Bukkit show the
		// command's usage text.
		return false;
	}

	/**
	 * Announces night by scheduling broadcast lines from 30 to 150 ticks. Then each living player
	 * in slots 1..counter hears a cave sound and gets the commands of their role. Roles needing no
	 * hint have empty cases, so only an unknown yakusyoku reaches the default, which also alerts
	 * the game master.
	 */
	public static void yoruninarimasita() 
	{
		Player player;
		Bukkit.getScheduler().runTaskLater(plugin, new Zinroubroadcastmessage(ChatColor.BLACK ,"皆さん、恐ろしい夜がやってきました..."), 30);
		Bukkit.getScheduler().runTaskLater(plugin, new Zinroubroadcastmessage(ChatColor.BLACK, "夜では怪しい人と思う人に投票することができます。"), 60);
		Bukkit.getScheduler().runTaskLater(plugin, new Zinroubroadcastmessage(ChatColor.BLACK, "この投票は集計され、次の昼に公表されます。"), 90);
		Bukkit.getScheduler().runTaskLater(plugin, new Zinroubroadcastmessage(ChatColor.BLACK, "この投票では処刑されることはありません。また、投票しなくてもokです。"), 120);
		Bukkit.getScheduler().runTaskLater(plugin, new Zinroubroadcastmessage(ChatColor.BLACK, "投票する方法は/rennotix voting 名前"), 150);
		Bukkit.getScheduler().runTaskLater(plugin, new Zinroubroadcastmessage(ChatColor.BLACK, "投票を取り消す方法は/rennotix unvoting"), 150);
		for(int i = 1; i <= counter; i++ ) 
		{
			player = zp[i].getPlayer();
			if(!(zp[i].isDead())) 
			{
				zp[i].getPlayer().playSound(zp[i].getPlayer().getLocation(), Sound.AMBIENT_CAVE, 10, 1);
				switch(zp[i].getYakusyoku()) 
				{
				case "medium":
					zp[i].getPlayer().sendMessage(ChatColor.LIGHT_PURPLE + "「/rennotix medium」と打つと処刑者を人狼かどうか判定できます。");
					zp[i].getPlayer().sendMessage(ChatColor.LIGHT_PURPLE + "「/rennotix medium　list」と打つと死者一覧を表示します。");
					break;
				case "seer":
					zp[i].getPlayer().sendMessage(ChatColor.DARK_PURPLE + "「/rennotix seer」で指定したプレイヤーが人狼か村人かを表示します。" );
					zp[i].getPlayer().sendMessage(ChatColor.DARK_PURPLE + "「/rennotix seer　list」で占ったプレイヤー一覧を表示します。");
					break;
				case "werewolf":
					zp[i].getPlayer().sendMessage(ChatColor.DARK_RED + "/rennotix chat　[内容]で人狼同士で会話できます。");
					zp[i].getPlayer().sendMessage(ChatColor.DARK_RED + "/rennotix werewolf　[名前]で襲撃する人を決めます。よく話し合ってから決めてください。");
					zp[i].getPlayer().sendMessage(ChatColor.DARK_RED + "対象を変更したい場合も同じコマンドです。");
					break;
				case "freemasonry":
					zp[i].getPlayer().sendMessage(ChatColor.AQUA + "夜は共有者同士で会話ができます。" + "「/rennotix chat [内容]」");
					// Names every other freemason to this player.
					for(int j = 1; j <= counter;j++) {
						if(zp[j].getYakusyoku2().equalsIgnoreCase("共有者") && (!zp[j].getName().equalsIgnoreCase(player.getName()))) {
							player.sendMessage(ChatColor.AQUA + "また、共有相手は" + zp[j].getName() + "です。");
						}
					}
					break;
				case "knight":
					zp[i].getPlayer().sendMessage(ChatColor.GOLD + "「/rennotix knight　[プレイヤー名]」と打つと対象プレイヤーを人狼の襲撃から守ります。");
					zp[i].getPlayer().sendMessage(ChatColor.GOLD + "対象を変更したい場合も同じコマンドです。");
					break;
				case "lunatic":
					break;
				case"gamemaster":
					break;
				case"villager":
					break;
				default:
					player.sendMessage(ChatColor.BLACK + "あなたは役職を特定できませんでした。");
					player.sendMessage(ChatColor.BLACK + "お手数ですがgmに報告してください。");
					gm.sendMessage(ChatColor.BLUE + "GM:" + player.getName() + "の役職を特定できませんでした。");
				}
			}
		}
	}
	/**
	 * Announces morning and resolves the night attack. The announcement delays run from 40 to 180
	 * ticks, and the victim line at 80 follows the two lines at 40.
	 */
	public static void hiruninarimasita() {
		Bukkit.getScheduler().runTaskLater(plugin, new Zinroubroadcastmessage(ChatColor.YELLOW, "みなさん朝が来ました..."), 40);
		Bukkit.getScheduler().runTaskLater(plugin, new Zinroubroadcastmessage(ChatColor.DARK_RED, "昨晩の犠牲者は..."), 40);
		// 騎士が守っていない襲撃対象だけが死ぬ
		if((target != null) && (!target.equals(knighttarget))) 
		{
			Bukkit.getScheduler().runTaskLater(plugin, new Zinroubroadcastmessage(ChatColor.DARK_RED, target.getName() + "です。"), 20*4);
			zp[getNumber(target)].dead();
			zp[getNumber(target)].getPlayer().damage(100);
		}
		else 
		{
			Bukkit.getScheduler().runTaskLater(plugin, new Zinroubroadcastmessage(ChatColor.GOLD, "いませんでした！"), 20*4);
		}
		Bukkit.getScheduler().runTaskLater(plugin, new Zinroubroadcastmessage(ChatColor.BLACK ,"昼ではみなさんで議論して人狼を探しましょう。"), 20*5);
		Bukkit.getScheduler().runTaskLater(plugin, new Zinroubroadcastmessage(ChatColor.BLACK ,"昼では誰を吊るす(処刑するか決めてもらいます。"), 20*6);
		Bukkit.getScheduler().runTaskLater(plugin, new Zinroubroadcastmessage(ChatColor.BLACK ,"一人一回投票ができ、投票数がもっとも多い人は夕方に処刑されます。。"), 20*7);
		Bukkit.getScheduler().runTaskLater(plugin, new Zinroubroadcastmessage(ChatColor.BLACK ,"昼の投票では誰が誰に入れたか公開されます。また、投票しなくてもokです。"), 20*8);
		Bukkit.getScheduler().runTaskLater(plugin, new Zinroubroadcastmessage(ChatColor.BLACK, "投票する方法は/rennotix voting 名前"), 20*9);
		Bukkit.getScheduler().runTaskLater(plugin, new Zinroubroadcastmessage(ChatColor.BLACK, "投票を取り消す方法は/rennotix unvoting"), 20*9);
		Player player;
		// Only lunatics and villagers get a reminder; other known roles pass silently and unknown
		// ones alert the game master.
		for(int i =  1; i <= counter;i++ ) 
		{
			player = zp[i].getPlayer();
			if(!(zp[i].isDead())) 
			{
				switch(zp[i].getYakusyoku()) 
				{
				case "lunatic":
					player.sendMessage(ChatColor.RED + "あなたは狂人です。");
					player.sendMessage(ChatColor.RED + "人狼の勝利のために尽くしてください。");
					break;
				case "villager":
					player.sendMessage(ChatColor.WHITE + "あなたは村人です。");
					player.sendMessage(ChatColor.WHITE + "積極的に話し合いに参加して人狼を炙り出してください。");
					break;
				case "gamemaster":
					break;
				case "werewolf":
					break;
				case "freemasonry":
					break;
				case "knight":
					break;
				case "seer":
					break;
				case "medium":
					break;
				default:
					player.sendMessage(ChatColor.BLACK + "あなたは役職を特定できませんでした。");
					player.sendMessage(ChatColor.BLACK + "お手数ですがgmに報告してください。");
					gm.sendMessage(ChatColor.BLUE + "GM:" + player.getName() + "の役職を特定できませんでした。");
				}
			}

		}
		return;
	}
	/**
	 * b true announces the village side and false the werewolf side. The role list is broadcast
	 * before onDisable because onDisable resets every Zp and counter. The list starts at slot 0,
	 * so it includes the game master.
	 */
	public static void exit(boolean b) 
	{
		if(b) 
		{
			gm.sendMessage(ChatColor.BLUE + "GM:" + "村人側の勝利です。");
			Bukkit.getServer().broadcastMessage("村人側の勝利です。");
		}
		else if(!b) 
		{
			gm.sendMessage(ChatColor.BLUE + "GM:" + "人狼側の勝利です。");
			Bukkit.getServer().broadcastMessage("人狼側の勝利です。");
		}
		Bukkit.getServer().broadcastMessage("以下が役職配分です。");
		for(int i = 0; i <= counter; i++) 
		{
			Bukkit.getServer().broadcastMessage(zp[i].getName() + "は" + zp[i].getYakusyoku2() + "でした。");


		}
		plugin.onDisable();
	}
	/**
	 * Werewolves win when no living Zp in slots 0..counter has zinei 村人 without being the lunatic.
	 * The lunatic is excluded even if their zinei reads 村人.
	 */
	public static boolean werewolfwin() 
	{
		int count = 0;
		for(int i = 0; i <= counter; i++) 
		{
			if(zp[i].zinei.equalsIgnoreCase("村人") && ( !zp[i].getYakusyoku2().equalsIgnoreCase("狂人")) && !zp[i].isDead())
			{
				count++;
			}
		}
		if(count == 0) return true;
		else return false;
	}
	/**
	 * Villagers win once no living Zp in slots 0..counter has its werewolf flag set.
	 */
	public static boolean villagerwin() 
	{
		int count = 0;
		for(int i = 0; i <= counter; i++) 
		{
			if(zp[i].werewolf == true && !zp[i].isDead())
			{
				count++;
			}
		}
		if(count == 0) return true;
		else return false;
	}
}

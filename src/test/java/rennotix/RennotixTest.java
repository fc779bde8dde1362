/*
 * Plays whole werewolf games through ConsoleHost, which enables the plug-in that plugin.yml names
 * and turns each typed line into a command, a chat line, a step or a run of server ticks. Each
 * test then checks the lines a player received, the host's console output, the world clock or the
 * scheduler's pending tasks. Roles are dealt at random, so the helpers find who holds a role by
 * reading the line each player got at the deal. Timed phases advance only when a test types
 * "wait", which runs twenty ticks per second.
 */
package rennotix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Stream;

import org.bukkit.Location;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import host.ConsoleHost;

/** The plug-in as the server loads it: plugin.yml's main class enabled, players typing lines into the host. */
class RennotixTest {
	/**
	 * Rebuilt before every test; its constructor installs a fresh Server as Bukkit's static server
	 * and enables a new plug-in instance.
	 */
	ConsoleHost host;
	/**
	 * Collects everything the host prints, including broadcasts and undone steps, so a test can
	 * search the raw console text.
	 */
	ByteArrayOutputStream out = new ByteArrayOutputStream();

	@BeforeEach
	void load() throws Exception {
		host = new ConsoleHost(new PrintStream(out, true));
		// A console stop is typed before each test's own lines, so every test starts from the
		// state that stop leaves.
		host.line("console /rennotix stop");
	}

	/** Types each line into the host. */
	void type(String... lines) {
		// Lines run strictly in order, so a "wait" placed between commands decides which phase the
		// later commands land in.
		for (String line : lines) {
			host.line(line);
		}
	}

	/**
	 * Substring match, so a fragment of a longer coloured line still counts.
	 */
	boolean told(String name, String text) {
		return count(name, text) > 0;
	}

	long count(String name, String text) {
		// host.player brings an unknown name online with an empty list, so asking about a player
		// nobody typed yields 0, not an error.
		return host.player(name).received.stream().filter(l -> l.contains(text)).count();
	}

	/** gm opens a game, a to e join, the roles are dealt and each player has been told its own. */
	void deal() {
		// The closing "wait 13" gives 260 ticks, enough for the role lines that with() reads to
		// have arrived.
		type("gm /rennotix start", "a /rennotix join", "b /rennotix join", "c /rennotix join", "d /rennotix join",
				"e /rennotix join", "gm /rennotix zikkou", "wait 13");
	}

	/** The players told at the deal that they have this role. */
	List<String> with(String role) {
		// Players are checked in the fixed order a to e, so get(0) is the earliest of them in that
		// order, not a random pick.
		return Stream.of("a", "b", "c", "d", "e")
				.filter(n -> host.player(n).received.stream().anyMatch(l -> l.endsWith("あなたは" + role + "です。"))).toList();
	}

	String one(String role) {
		// Throws IndexOutOfBoundsException when no player was dealt the role.
		return with(role).get(0);
	}

	@Test
	void startMakesTheSenderGameMaster() {
		List<String> log = new ArrayList<>();
		// JavaPlugin.getLogger names its logger after the plug-in class's simple name, and the
		// console refusal is expected in that log rather than in any player's lines.
		Logger.getLogger("Rennotix").addHandler(new Handler() {
			public void publish(LogRecord r) {
				log.add(r.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		type("console /rennotix start");
		assertEquals(List.of("コンソールから実行することはできません。"), log);
		// Same coordinates but world "world" instead of "event", so only the world check can
		// refuse this player.
		host.player("away").teleport(new Location(host.server.createWorld("world"), 0, 64, 0));
		type("away /rennotix start");
		assertTrue(told("away", "指定したワールドで実行してください。"));
		// A bare "/rennotix" reaches onCommand with an empty args array.
		type("gm /rennotix", "gm /rennotix start");
		assertTrue(told("gm", "/rennotix の後にコマンドを打って下さい。"));
		assertTrue(told("gm", "あなたをGameMasterとして登録しました。"));
		// "/z" reaches the plug-in only because plugin.yml lists z as a command; otherwise the
		// host would treat it as chat.
		type("gm /z start");
		assertTrue(told("gm", "既に開始されています"));
	}

	@Test
	void playersJoinAndLeaveBeforeTheGame() {
		// "b hi" and "c hi" are chat lines that only bring b and c online; x is never typed, so it
		// stays offline for add.
		type("gm /rennotix start", "a /rennotix join", "a /rennotix join", "b hi", "c hi", "gm /rennotix add b c x");
		assertTrue(told("a", "あなたは既に参加しています。"));
		assertTrue(told("b", "GMがあなたを人狼ゲームに参加させました。"));
		assertTrue(told("gm", "GM:x はオンラインではあーりません。"));
		type("b /rennotix leave", "gm /rennotix show2", "gm /rennotix show2 1", "gm /rennotix show2 2");
		assertTrue(told("b", "人狼参加者から抜けました。"));
		List<String> gm = host.player("gm").received;
		assertEquals(List.of("GM:a", "GM:c"), gm.subList(gm.size() - 2, gm.size()).stream().map(l -> l.substring(2)).toList());
		type("b /rennotix join", "d /rennotix join", "e /rennotix join", "gm /rennotix zikkou", "a /rennotix leave");
		assertTrue(told("a", "人狼をしている最中に抜けることはできません。"));
		type("f /rennotix join", "gm /rennotix add f");
		assertTrue(told("f", "人狼をしている最中に参加することはできません。"));
		assertTrue(told("gm", "GM:人狼をしている最中に参加させることはできません。"));
	}

	@Test
	void zikkouDealsTheRolesOfFive() {
		type("gm /rennotix start", "a /rennotix join", "b /rennotix join", "c /rennotix join", "d /rennotix join",
				"gm /rennotix zikkou");
		assertTrue(told("gm", "5人以上から開始できます。"));
		// Five joined players split into 2 werewolves, 1 seer, 1 medium and 1 knight, which leaves
		// no villager.
		type("e /rennotix join", "gm /rennotix zikkou", "wait 13");
		assertEquals(2, with("人狼").size());
		assertEquals(1, with("占い師").size());
		assertEquals(1, with("霊媒師").size());
		assertEquals(1, with("騎士").size());
		assertEquals(0, with("村人").size());
		assertTrue(told("gm", "あなたはゲームマスターです。"));
		assertTrue(told("e", "人狼:2人"));
		assertTrue(told("e", "騎士:1人"));
	}

	@Test
	void showTellsTheRoleAndItsCommands() {
		deal();
		type(one("占い師") + " /rennotix show", "x /rennotix show");
		assertTrue(told("x", "人狼ゲームに参加していません。"));
		assertTrue(told(one("占い師"), "「/rennotix seer」で指定したプレイヤーが人狼か村人かを表示します。"));
	}

	@Test
	void dayVotesArePublicAndUnvotingWithdrawsThem() {
		deal();
		// "wait 80" is 1600 ticks, enough to reach the night; both the bare vote and the vote for
		// x count as naming nobody, hence 2.
		type("wait 80", "gm /rennotix next", "wait 5", "a /rennotix voting", "a /rennotix voting x", "a /rennotix voting b");
		assertEquals(2, count("a", "指定したプレイヤーは実在しません。"));
		assertTrue(told("c", "aはbに投票した。"));
		// The vote for c is withdrawn, so the evening finds no votes at all.
		type("a /rennotix voting c", "a /rennotix unvoting", "gm /rennotix next", "wait 1");
		assertTrue(told("c", "今回処刑される人はいませんでした"));
	}

	@Test
	void theKnightProtectsTheWerewolvesTarget() {
		deal();
		String wolf = one("人狼"), seer = one("占い師");
		// "gm" is online but never joined, so it is refused the same as a missing name.
		type("wait 80", wolf + " /rennotix werewolf", wolf + " /rennotix werewolf gm", one("騎士") + " /rennotix knight", one("騎士") + " /rennotix knight x");
		assertEquals(2, count(wolf, "指定したプレイヤーは実在しません。"));
		assertEquals(2, count(one("騎士"), "指定したプレイヤーは実在しません。"));
		type(wolf + " /rennotix werewolf " + seer, one("騎士") + " /rennotix knight " + seer);
		assertTrue(told(with("人狼").get(1), "<" + wolf + ">が" + seer + "を襲撃対象に選択しました。"));
		type("gm /rennotix next", "wait 5");
		// The knight guarded the werewolves' target, so the morning reports no victim.
		assertTrue(told("a", "いませんでした！"));
	}

	@Test
	void theSeerDivinesOnceANight() {
		deal();
		String seer = one("占い師"), wolf = one("人狼");
		// The second divination is refused, so only the werewolf appears in the list, once as the
		// result and once in "list", giving 2.
		type("wait 80", seer + " /rennotix seer", seer + " /rennotix seer " + wolf, seer + " /rennotix seer " + one("騎士"));
		assertTrue(told(seer, "指定したプレイヤーはいません"));
		assertTrue(told(seer, "占いは一回のみです。"));
		type(seer + " /rennotix seer list");
		assertEquals(2, count(seer, wolf + "は人狼です。"));
		assertEquals(0, count(seer, one("騎士") + "は村人です。"));
	}

	@Test
	void theMediumTellsTheSideOfTheExecuted() {
		deal();
		String medium = one("霊媒師"), wolf = one("人狼");
		// The first medium query comes before anyone is executed; the lone vote for the werewolf
		// then decides the evening.
		type("wait 80", medium + " /rennotix medium", "gm /rennotix next", "wait 5", medium + " /rennotix voting " + wolf, "gm /rennotix next",
				"wait 6", medium + " /rennotix medium", "wait 7", medium + " /rennotix medium list");
		assertTrue(told(medium, "処刑された人はいません。"));
		assertEquals(2, count(medium, wolf + "は人狼である..."));
	}

	@Test
	void werewolvesChatAmongThemselvesAtNight() {
		deal();
		String wolf = one("人狼"), seer = one("占い師");
		type(wolf + " /rennotix chat early", "wait 80", wolf + " /rennotix chat", wolf + " /rennotix chat hi all", seer + " /rennotix chat hi");
		assertTrue(told(wolf, "昼に専用チャットを行うことはできません。"));
		assertTrue(told(with("人狼").get(1), "<" + wolf + ">hi all"));
		assertTrue(told(seer, "専用チャットを使える役職ではありません。"));
		assertFalse(told(seer, "<" + wolf + ">hi"));
	}

	@Test
	void aWholeGameEndsInTheVillagersWin() {
		deal();
		List<String> wolves = with("人狼");
		String seer = one("占い師"), medium = one("霊媒師"), knight = one("騎士");
		type("wait 80", "wait 15");
		assertEquals(1, count("gm", "皆さん、恐ろしい夜がやってきました..."));
		assertTrue(told(knight, "「/rennotix knight　[プレイヤー名]」と打つと対象プレイヤーを人狼の襲撃から守ります。"));
		assertTrue(told("gm", "白色:生存しているプレイヤー、黒色:死亡しているプレイヤー。"));
		type(medium + " /rennotix voting " + wolves.get(0), wolves.get(0) + " /rennotix werewolf " + seer,
				"gm /rennotix next", "wait 5");
		assertTrue(told("gm", wolves.get(0) + "が1人から怪しまれています。"));
		assertTrue(told("gm", seer + "です。"));
		// Each pass votes one werewolf out: two votes, next to the evening, 35 seconds, next
		// again, then 5 seconds.
		for (String wolf : wolves) {
			type(medium + " /rennotix voting " + wolf, knight + " /rennotix voting " + wolf, "gm /rennotix next",
					"wait 35", "gm /rennotix next", "wait 5");
			assertTrue(told("gm", "今回処刑される人は" + wolf + "です"));
		}
		assertEquals(1, host.player("gm").received.stream().filter(l -> l.equals("村人側の勝利です。")).count());
		assertTrue(told("gm", wolves.get(1) + "は人狼でした。"));
		// 300 seconds is 6000 more ticks; the win line must not repeat and no task may stay
		// scheduled.
		type("wait 300");
		assertEquals(1, host.player("gm").received.stream().filter(l -> l.equals("村人側の勝利です。")).count());
		assertTrue(host.server.getScheduler().getPendingTasks().isEmpty());
	}

	@Test
	void werewolvesWinWhenNoVillagerIsAlive() {
		deal();
		String wolf = one("人狼");
		// The werewolf removes the seer, votes out the medium and removes the knight, one step per
		// phase.
		type("wait 80", wolf + " /rennotix werewolf " + one("占い師"), "gm /rennotix next", "wait 5",
				wolf + " /rennotix voting " + one("霊媒師"), "gm /rennotix next", "wait 35",
				wolf + " /rennotix werewolf " + one("騎士"), "gm /rennotix next", "wait 5", "gm /rennotix next", "wait 35");
		assertFalse(told("gm", "人狼側の勝利です。"));
		type("gm /rennotix next", "wait 1");
		assertTrue(told("a", "人狼側の勝利です。"));
	}

	@Test
	void theEveningExecutesNobodyOnATieOrNoVote() {
		deal();
		type("wait 80", "gm /rennotix next", "wait 5", "a /rennotix voting b", "b /rennotix voting a", "gm /rennotix next",
				"wait 1");
		assertFalse(told("c", "null"));
		assertTrue(told("c", "投票数が同じになりました。"));
		// World time wraps at 24000; below 12000 means the evening has not yet moved the clock
		// into night.
		assertTrue(host.server.getWorld("event").getTime() < 12000);
		type("wait 90");
		assertTrue(told("c", "今回処刑される人はいませんでした"));
	}

	@Test
	void nextSkipsToTheEveningOrTheMorning() {
		deal();
		type("wait 80", "gm /rennotix next");
		// next sets the clock directly, so the value is exact rather than tick-counted.
		assertEquals(0, host.server.getWorld("event").getTime());
		type("wait 5", "gm /rennotix next");
		assertEquals(12000, host.server.getWorld("event").getTime());
	}

	@Test
	void stopAndReloadEndTheGameAndItsTasks() {
		deal();
		// A non-GM stop is refused, so the game keeps running and show must not report it missing.
		type("a /rennotix stop", "a /rennotix show");
		assertTrue(told("a", "ゲームマスターのみ実行できます。"));
		assertFalse(told("a", "人狼ゲームが開始されていません。"));
		type("console /rennotix reload", "a /rennotix show");
		assertTrue(told("a", "人狼ゲームが開始されていません。"));
		assertTrue(host.server.getScheduler().getPendingTasks().isEmpty());
		deal();
		type("wait 80", "a hi");
		assertEquals(1, count("a", "夜にチャットを行うことはできません"));
		type("console /rennotix stop");
		assertTrue(host.server.getScheduler().getPendingTasks().isEmpty());
	}

	@Test
	void atNightTheLivingNeitherChatNorMoveAndTheDeadTalkApart() {
		deal();
		String seer = one("占い師");
		// "walk a" moves a by +1 on x unless the move event is cancelled; x is not a participant.
		type("wait 80", "a hi", "walk a", "x hi");
		assertFalse(out.toString().contains("could not pass"));
		assertFalse(told("b", "<a> hi"));
		assertEquals(0.0, host.player("a").getLocation().getX());
		type(one("人狼") + " /rennotix werewolf " + seer, "gm /rennotix next", "wait 5", seer + " boo");
		// After dying, the seer is expected at x -3, y 18.
		assertEquals(-3.0, host.player(seer).getLocation().getX());
		assertEquals(18.0, host.player(seer).getLocation().getY());
		assertEquals(1, count(seer, "<" + seer + ">boo"));
		assertFalse(told(one("霊媒師"), "boo"));
	}
}

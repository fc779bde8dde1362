/*
 * Holds the data for one player in a werewolf-style game: name, Player handle, role flags, role
 * names, side and votes. settei binds a player, a role method then sets the role, and syokika
 * clears the record so it can be reused.
 */
package rennotix;

import org.bukkit.entity.Player;

public class Zp {// プレイヤーのデータ管理
	/**
	 * Each role method sets only its own flag, so syokika must run before a record gets a new
	 * role.
	 */
	Boolean gamemaster = false;
	Boolean werewolf = false;
	Boolean villager = false;
	Boolean seer = false;
	Boolean medium = false;
	Boolean knight = false;
	Boolean lunatic = false;
	Boolean freemasonry = false;
	Boolean dead = false;
	Boolean seered = false;// 見られたかどうかの判定用。

	String name;// 基本情報
	String yakusyoku;// その人の役職の英語表記
	String zinei;// その人の陣営
	String voting;// その人の投票先の名前
	Player player;// その人のプレイヤーのステータス
	int votingamount = 0;// その人の投票数

	void settei(Player _player) {//その人のプレイヤーのステータスと名前を簡単に登録するだけのもの
		name = _player.getName();
		player = _player;
	}

	/**
	 * zinei is not cleared here; the next role method overwrites it.
	 */
	void syokika() {//全部初期化するときに使う。
		player = null;
		voting = null;
		votingamount = 0;
		name = null;
		seered = false;
		dead = false;
		yakusyoku = null;
		gamemaster = false;
		werewolf = false;
		villager = false;
		seer = false;
		medium = false;
		knight = false;
		lunatic = false;
		freemasonry = false;

	}

	void gamemaster() {
		yakusyoku = "gamemaster";
		gamemaster = true;
		zinei = "無所属";
	}

	void werewolf() {
		yakusyoku = "werewolf";
		werewolf = true;
		zinei = "人狼";
	}

	void villager() {
		yakusyoku = "villager";
		villager = true;
		zinei = "村人";
	}

	void seer() {
		yakusyoku = "seer";
		seer = true;
		zinei = "村人";
	}

	void medium() {
		yakusyoku = "medium";
		medium = true;
		zinei = "村人";
	}

	void knight() {
		yakusyoku = "knight";
		knight = true;
		zinei = "村人";
	}

	void lunatic() {
		yakusyoku = "lunatic";
		lunatic = true;
		zinei = "村人";
	}

	void freemasonry() {
		yakusyoku = "freemasonry";
		freemasonry = true;
		zinei = "村人";
	}

	/**
	 * settei must have run first, because this sends messages through the stored player.
	 */
	void dead() {
		player.sendMessage("死んでしまったようですね。以降は霊界チャットが使えるようになります。");
		player.sendMessage("チャットをすると自動的に霊界チャットになります。");
		dead = true;
	}

	/**
	 * This only records the target; votingamount is counted elsewhere.
	 */
	void voting(String target) {
		voting = target;
	}

//ここまでがセット

	boolean isDead() {
		return dead;
	}

	Player getPlayer() {
		return player;
	}

	String getName() {
		return name;
	}

	String getYakusyoku() {
		return yakusyoku;
	}

	String getYakusyoku2() {

		// A switch on a null String throws NullPointerException, so call this only after a role
		// method has run.
		switch (yakusyoku) {
		case "villager":
			return "村人";


		case "werewolf":
			return "人狼";


		case "seer":
			return "占い師";


		case "lunatic":
			return "狂人";


		case "knight":
			return "騎士";


		case "freemasonry":
			return "共有者";


		case "gamemaster":
			return "ゲームマスター";


		case "medium":
			return "霊媒師";


		}

		// Any role string not listed above gets this fallback label.
		return "不明";// 該当しない役職
	}
}

/*
 * Holds all of the game's mutable state as public static fields that other classes read and write
 * directly, with no accessors or synchronisation. The values last as long as the process, which is
 * why AppInitializer resets some of them at launch. Fields fall into settings and flags, saved
 * progress, and counters for the current battle.
 */
package com.game.zdefense;

import com.game.engine.sound.SoundEntry;

/**
 * The game's shared state: settings, the saved progress and the counters of the battle on show.
 */
public class GameConfig {
	/** Asset sub-folder of each sprite group: cover, equip/shop, in-game, game-over panel, buy screen. */
	public static String[] resolutionSuffixes = {"cover", "equip", "game", "gameover", "buy"};
	/** When set, a surface size change calls GameActivity.onScreenChanged(). */
	public static boolean resizeCallbackEnabled = false;
	/**
	 * Defaults to 1.0 until assigned.
	 */
	public static float density = 1.0f;

	public static boolean active;
	public static boolean adEnabled = true;
	public static boolean musicOn = true;
	public static boolean soundOn = true;
	/** The background track that is playing, or null. */
	public static SoundEntry bgm;
	public static long startedAt;
	public static boolean waiting;
	public static boolean refreshPending;
	public static int counter;

	// Saved progress.
	public static int stage = 1;
	public static int level = 1;
	public static int exp;
	public static int gold;
	public static int magicStone;
	public static int winGame;
	public static int loseGame;
	public static int battleLevel;
	public static int battleTime;
	public static int fireCast;
	public static int iceCast;
	public static int lightCast;
	public static int killMonster;
	public static int costCoin;
	public static int costStone;
	public static int progressLevel;

	// The battle on show.
	public static boolean battleActive;
	public static boolean bossActive;
	public static boolean autoMode;
	public static boolean autoRestart;
	public static boolean repeatMode;
	/** Coins picked up in this battle. */
	public static int coins;
	public static int battleBonus;
	public static int battleWaves;
	public static int killCount;
	public static int elapsedMillis;
	public static int clearTime;
	/**
	 * Starts at 100, unlike the other battle percentages, which start at 0.
	 */
	public static int healthPercent = 100;
	public static int coinBonus;
	public static int coinBonusPercent;
	public static int gunBonusPercent;
	public static int critChance;
	public static int armorPercent;
	/**
	 * Starts at 100, so an unmodified battle keeps the full percentage.
	 */
	public static int damagePercent = 100;
	public static int knockbackForce;
	public static int group1FireCount;
	public static int group2FireCount;
	public static int group3FireCount;
	public static int group1BonusPercent;
	public static int group2BonusPercent;
	public static int group3BonusPercent;
	/**
	 * Fixed at nine entries, indices 0 to 8.
	 */
	public static int[] buildCounts = new int[9];
	/**
	 * Same nine-entry indexing as buildCounts.
	 */
	public static int[] slotFireCounts = new int[9];
	/**
	 * Null when there is no message; AppInitializer clears it at launch.
	 */
	public static String pendingMessage;
}

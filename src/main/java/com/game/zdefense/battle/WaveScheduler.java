/*
 * Schedules enemy spawns for a level by the mission count in GameConfig.stage, running one of two
 * modes on each update. While the battle is neither playing nor waiting, spawnBurst and
 * spawnNextEntry work against GameScene's elapsed time, walking the level's entry table and
 * closing it with end-of-list spawns. Otherwise advanceTick steps an internal clock in 50 ms units
 * that drives the one-time initial wave, single random enemies and growing formations. Both modes
 * share nextSpawnTime and cooldown. initLevel must run before update, since it loads the level
 * tables that the other methods read.
 */
package com.game.zdefense.battle;

import android.util.Log;

import com.game.zdefense.GameConfig;
import com.game.zdefense.GameScene;
import com.game.zdefense.balance.LevelConfig;
import com.game.zdefense.balance.LevelParams;
import com.game.zdefense.balance.LevelSettings;
import com.game.zdefense.scene.BattleScene;

/**
 * Schedules enemy spawns from the level's stage table, plus timed bursts
 * and extra waves that depend on the mission count and difficulty.
 */
public class WaveScheduler
{
	private BattleScene battle;

	private SpriteManager spriteManager;

	private LevelConfig levelConfig;

	private FormationPattern formations;

	/**
	 * Index of the next table entry; initLevel starts it at 1 because entry 0 supplies the burst
	 * type and burst delay.
	 */
	private int entryIndex;

	private int nextSpawnTime;

	private int burstType,cooldown,currentCount,currentType;

	private int burstBase;

	private static LevelParams difficultyConfig;

	/**
	 * Public static copy of the level's last entry time, set in initLevel.
	 */
	public static int lastEntryTime;

	/**
	 * Formation size used by advanceDifficulty; it grows as difficultyTimer grows.
	 */
	private int spawnPower;

	private int difficultyTimer;

	private float spawnDelay;

	private int basePower;

	/**
	 * Internal clock in ms, raised 50 at a time by advanceTick.
	 */
	private long elapsedTime;

	private boolean started;

	private boolean initialWave;

	public WaveScheduler(SpriteManager spriteManager, BattleScene battle)
	{
		this.battle = battle;
		this.spriteManager = spriteManager;
		formations = new FormationPattern(spriteManager, battle);
	}

	/**
	 * Runs once per update until the entry table is used up; the end-of-list spawns happen only on
	 * the call that first sets waitingForClear.
	 */
	private void spawnNextEntry()
	{
		if (entryIndex >= levelConfig.entryCount)
		{
			if(!battle.waitingForClear)
			{
				// A stage divisible by 50 takes this branch before the divisible-by-10 one. For
				// example, stage 150 gets one type 5 and four type 4, while stage 70 gets two type
				// 4.
				if (GameConfig.stage % 50 == 0)
				{
					if (GameConfig.stage == 50)
					{
						spriteManager.spawn(5, 8000, -10);
					}
					else if (GameConfig.stage == 100)
					{
						spriteManager.spawn(5, 10000, -10);
						spriteManager.spawn(4, 8000, -10);
						spriteManager.spawn(4, 8000, -10);
						spriteManager.spawn(4, 8000, -10);
					}
					else if (GameConfig.stage >= 150)
					{
						spriteManager.spawn(5, 10000, -10);
						spriteManager.spawn(4, 8000, -10);
						spriteManager.spawn(4, 8000, -10);
						spriteManager.spawn(4, 8000, -10);
						spriteManager.spawn(4, 8000, -10);
					}
				}
				else if (GameConfig.stage % 10 == 0)
				{
					if (GameConfig.stage < 50)
					{
						spriteManager.spawn(4, 8000, -10);
					}
					else if (GameConfig.stage < 80)
					{
						spriteManager.spawn(4, 8000, -10);
						spriteManager.spawn(4, 8000, -10);
					}
					else if (GameConfig.stage < 100)
					{
						spriteManager.spawn(4, 8000, -10);
						spriteManager.spawn(4, 8000, -10);
						spriteManager.spawn(4, 8000, -10);
					}
					else if (GameConfig.stage < 150)
					{
						spriteManager.spawn(5, 10000, -10);
						spriteManager.spawn(4, 8000, -10);
						spriteManager.spawn(4, 8000, -10);
					}
					else if (GameConfig.stage > 150)
					{
						spriteManager.spawn(5, 10000, -10);
						spriteManager.spawn(4, 8000, -10);
						spriteManager.spawn(4, 8000, -10);
						spriteManager.spawn(4, 8000, -10);
					}
				}
			}
			battle.waitingForClear = true;
			return;
		}
		// Waits until elapsed time passes both the entry's start time in ms and the end of the
		// previous formation.
		if (GameScene.getElapsed() <= levelConfig.times[entryIndex] * 1000
		|| GameScene.getElapsed() <= nextSpawnTime)
		{
			return;
		}
		currentCount = levelConfig.groupSizes[entryIndex];
		// A type of -1 keeps the type used by the previous entry.
		if (levelConfig.types[entryIndex] == -1)
		{
			currentType = currentType;
		}
		else
		{
			currentType = levelConfig.types[entryIndex];
		}
		if (currentType == -10)
		{
			// The number of random types grows with the mission count. Up to mission 3 only type 0
			// is used, up to 10 types 0–1, up to 20 types 0–2, and above that types 0–3.
			int typeRange = 0;
			if(GameConfig.stage > 3)
			{
				typeRange	= 1;
			}
			if(GameConfig.stage > 10)
			{
				typeRange = 2;
			}
			if(GameConfig.stage > 20)
			{
				typeRange = 3;
			}
			currentType = battle.getRandom(0).nextInt(typeRange+1);
		}

		// nextSpawnTime becomes the entry start in ms plus the value spawnFormation returns.
		nextSpawnTime = (levelConfig.times[entryIndex] * 1000)
				+ formations.spawnFormation(0, currentCount, currentType,
						0);

		// Chance of a second formation (n == 1): 1 in 4 below stage 5, 1 in 2 for 5–9, 1 in 3 for
		// 10–19, 1 in 4 for 20–29, none for 30–50, 1 in 4 for 51–59, 1 in 6 for 60–79 and 1 in 4
		// from 80 up.
		if(GameConfig.stage%10 != 0)
		{
			int n = 0;
			if(GameConfig.stage<5)
			{
				n = battle.getRandom(0)
					.nextInt(4);
			}
			else if(GameConfig.stage<10)
			{
				n= battle.getRandom(0)
					.nextInt(2);
			}
			else if(GameConfig.stage<20)
			{
				n = battle.getRandom(0)
					.nextInt(3);
			}
			else if(GameConfig.stage<30)
			{
				n = battle.getRandom(0)
					.nextInt(4);
			}

			if(GameConfig.stage>50)
			{
				if(GameConfig.stage<60)
				{
					n = battle.getRandom(0)
						.nextInt(4);
				}
				else if(GameConfig.stage<80)
				{
					n = battle.getRandom(0)
						.nextInt(6);
				}
				else if(GameConfig.stage<100)
				{
					n = battle.getRandom(0)
						.nextInt(4);
				}
				else
				{
					n = battle.getRandom(0)
						.nextInt(4);
				}
			}

			if(n == 1)
			{
				Log.d("cg110","add 21 mission" );
				nextSpawnTime = (levelConfig.times[entryIndex] * 1000)
					+ formations.spawnFormation(0, currentCount, currentType,
							0);
			}
		}
		if(GameConfig.stage<=30)
		{
			if(GameConfig.stage%10 != 0)
			{
				// Here missionCount - 20 equals the stage. For example, at stage 12 on entry 1, n
				// below 13.2 adds a type 4 in lane 350, n below 36 adds one in lane 200, and n
				// below 160 adds another formation.
				int missionCount = GameConfig.stage + 20;
				int n = GameScene.random.nextInt(1000);
				// The length that spawnFormation returned, used as the delay for the extra spawns.
				int formationLength = nextSpawnTime - levelConfig.times[entryIndex] * 1000;
				if(entryIndex == 1)
				{
					if(n < (missionCount-20) * 1.1f)
					{
						spriteManager.spawn(4, formationLength+1000, 350);
					}
					else if(n < (missionCount-20) * 3)
					{
						spriteManager.spawn(4, formationLength, 200);
					}
					else if(n < missionCount * 5)
					{
						Log.d("cg110","add scrond mission1" );
						nextSpawnTime = (levelConfig.times[entryIndex] * 1000)
							+ formations.spawnFormation(0, currentCount, currentType,
									0);
					}
				}
				if(entryIndex == 4)
				{
					if(n < (missionCount-20) * 1.3f)
					{
						spriteManager.spawn(4, formationLength+1000, 340);
					}
					else if(n < (missionCount-20) * 4)
					{
						spriteManager.spawn(4, formationLength, 200);
					}
				}

				if(entryIndex == 7 && GameConfig.stage%10 != 0)
				{
					if(n < (missionCount-20) * 1.2f)
					{
						spriteManager.spawn(4, formationLength+1000, 340);
					}
					else if(n < (missionCount-20) * 3.5f)
					{
						spriteManager.spawn(4, formationLength, 200);
					}
				}
			}
		}
		else
		{
			// missionCount - 20 equals stage - 50 here, so the first two tiers cannot pass before
			// stage 51. At stage 40 on entry 1, only n below 50 counts, adding one type 4 in lane
			// 250.
			int missionCount = GameConfig.stage - 30;
			int n = GameScene.random.nextInt(1000);
			int formationLength = nextSpawnTime - levelConfig.times[entryIndex] * 1000;
			if(entryIndex == 1)
			{
				if(n < (missionCount-20) * 1.1f)
				{
					spriteManager.spawn(4, formationLength+1000, 350);
					spriteManager.spawn(3, formationLength+1000, 150);
					spriteManager.spawn(2, formationLength, 250);
				}
				else if(n < (missionCount-20) * 3)
				{
					spriteManager.spawn(4, formationLength, 200);
					spriteManager.spawn(3, formationLength, 300);
				}
				else if(n < missionCount * 5)
				{
					spriteManager.spawn(4, formationLength, 250);
				}
			}
			if(entryIndex == 4)
			{
				if(n < (missionCount-20) * 1.3f)
				{
					spriteManager.spawn(4, formationLength+1000, 340);
					spriteManager.spawn(3, formationLength+1000, 140);
					spriteManager.spawn(3, formationLength, 240);
				}
				else if(n < (missionCount-20) * 4)
				{
					spriteManager.spawn(4, formationLength, 200);
					spriteManager.spawn(3, formationLength, 300);
				}
				else if(n < missionCount * 5 + 400)
				{
					if(GameConfig.stage > 50)
					{
						spriteManager.spawn(4, formationLength, 250);
					}
				}
			}

			if(entryIndex == 7 && GameConfig.stage%10 != 0)
			{
				if(n < (missionCount-20) * 1.2f)
				{
					spriteManager.spawn(4, formationLength+1000, 340);
					spriteManager.spawn(3, formationLength+1000, 140);
					spriteManager.spawn(3, formationLength, 240);
				}
				else if(n < (missionCount-20) * 3.5f)
				{
					spriteManager.spawn(4, formationLength, 200);
					spriteManager.spawn(3, formationLength, 300);
				}
				else if(n < missionCount * 5 + 400)
				{
					if(GameConfig.stage > 50)
					{
						spriteManager.spawn(4, formationLength, 250);
					}
				}
			}
		}

		entryIndex++;

	}

	/**
	 * Spawns a fixed, long-delayed set once per level for stages 2 to 15; other stages spawn
	 * nothing here.
	 */
	private void spawnInitialWave()
	{

		if (initialWave)
		{
			initialWave = false;
			switch(GameConfig.stage)
			{
				case 2:
				{
					spriteManager.spawn(4, 130000, -10);
					break;
				}
				case 3:
				{
					spriteManager.spawn(4, 130000, -10);
					break;
				}
				case 4:
				spriteManager.spawn(4, 135000, -10);
				spriteManager.spawn(3, 95000, -10);
				spriteManager.spawn(2, 115000, -10);
				break;
				case 5:
				spriteManager.spawn(5, 130000, -10);
				spriteManager.spawn(3, 150000, -10);
				break;
				case 6:
				spriteManager.spawn(4, 140000, -10);
				spriteManager.spawn(5, 110000, -10);
				spriteManager.spawn(3, 95000, -10);
				spriteManager.spawn(2, 105000, -10);
				break;
				case 7:
				spriteManager.spawn(5, 125000, -10);
				spriteManager.spawn(4, 145000, -10);
				spriteManager.spawn(3, 95000, -10);
				spriteManager.spawn(4, 105000, -10);
				spriteManager.spawn(5, 115000, -10);
				spriteManager.spawn(2, 135000, -10);
				break;
				case 8:
				spriteManager.spawn(4, 130000, -10);
				spriteManager.spawn(4, 130000, -10);
				spriteManager.spawn(2, 115000, -10);
				spriteManager.spawn(2, 115000, -10);
				spriteManager.spawn(3, 100000, -10);
				spriteManager.spawn(5, 100000, -10);
				break;
				case 9:
				spriteManager.spawn(5, 130000, -10);
				spriteManager.spawn(4, 105000, -10);
				spriteManager.spawn(4, 75000, -10);
				spriteManager.spawn(2, 95000, -10);
				spriteManager.spawn(2, 115000, -10);
				spriteManager.spawn(3, 85000, -10);
				spriteManager.spawn(3, 85000, -10);
				break;
				case 10:
				spriteManager.spawn(5, 125000, -10);
				spriteManager.spawn(4, 125000, -10);
				spriteManager.spawn(4, 115000, -10);
				spriteManager.spawn(4, 105000, -10);
				spriteManager.spawn(5, 250000, -10);
				spriteManager.spawn(4, 245000, -10);
				spriteManager.spawn(4, 240000, -10);
				spriteManager.spawn(3, 105000, -10);
				spriteManager.spawn(3, 115000, -10);
				break;
				case 11:
				case 12:
				case 13:
				case 14:
				case 15:
				{
					spriteManager.spawn(5, 140000, -10);
					spriteManager.spawn(4, 130000, -10);
					spriteManager.spawn(4, 95000, -10);
					spriteManager.spawn(4, 105000, -10);
					spriteManager.spawn(5, 260000, -10);
					spriteManager.spawn(4, 230000, -10);
					spriteManager.spawn(4, 200000, -10);
					spriteManager.spawn(3, 105000, -10);
					spriteManager.spawn(3, 115000, -10);
					break;
				}
			}
		}
	}

	/**
	 * Runs once per 10000 ms of tick time. Since difficultyTimer starts at 10000, every third step
	 * (30000, 60000, ...) adds a half-size formation offset by 2000 ms, which also sets
	 * nextSpawnTime.
	 */
	private void advanceDifficulty()
	{
		if (elapsedTime > (long) difficultyTimer && elapsedTime > (long) (nextSpawnTime))
		{
			int type = battle.getRandom(0).nextInt(4);
			nextSpawnTime = formations.spawnFormation(0, spawnPower, type,
					0) + difficultyTimer;
			if (difficultyTimer % 3 == 0)
			{
				nextSpawnTime = formations.spawnFormation(0, spawnPower / 2,
						type, 2000) + difficultyTimer + 2000;
			}

			difficultyTimer += 10000;
			// Example: basePower 5, stage 10, difficultyTimer 20000 gives 5 + 20000 × 2.0 / 30000
			// = 6.33, cast to 6.
			spawnPower = (int) (basePower + difficultyTimer * (1.0f + (0.1f * (float) GameConfig.stage))/ 30000.0f);
		}

	}

	/**
	 * Called once per 50 ms tick. cooldown falls by 50 per tick and rises by spawnDelay after each
	 * spawn, while spawnDelay shrinks by 0.5 per tick down to 500. For example, 2000 reaches 500
	 * after 3000 ticks, or 150 s.
	 */
	private void spawnRandomEnemy()
	{
		if (elapsedTime > (long) (nextSpawnTime))
		{

			if (cooldown <= 0)
			{
				int i = battle.getRandom(0).nextInt(4);
				spriteManager.spawn(i, 0, -10);
				cooldown += spawnDelay;
			}
			else
			{
				cooldown -= 50;
			}
			spawnDelay -= 0.5f;
			if (spawnDelay < 500.0f)
			{
				spawnDelay = 500.0f;
			}
		}
	}

	/**
	 * Here cooldown is reduced by the frame delta instead of a fixed step. After each spawn it
	 * rises by burstBase plus 0 to 999.
	 */
	private void spawnBurst()
	{
		if (GameScene.getElapsed() > nextSpawnTime && !battle.waitingForClear)
		{
			if (cooldown <= 0)
			{
				// A burstType of -10 means random types within the type range. Any other
				// value spawns that type twice.
				if(burstType == -10)
				{
					int typeRange = 0;
					if(GameConfig.stage > 3)
					{
						typeRange	= 1;
					}
					if(GameConfig.stage > 10)
					{
						typeRange = 2;
					}
					if(GameConfig.stage > 20)
					{
						typeRange = 3;
					}

					int i = battle.getRandom(0).nextInt(typeRange+1);
					if(GameConfig.stage > 50)
					{
						// Integer division sets the odds: stage 80 forces type 4 on 8 draws in
						// 1000.
						if (GameScene.random.nextInt(1000) <  GameConfig.stage / 10)
						{
							i = 4;
						}
					}
					spriteManager.spawn(i, 0, -10);
					// n == 1 doubles the spawn. Stages 5–9 and stage 200 and up always double,
					// stages 20–39 and 60–79 double 1 time in 4, stage 100–199 1 in 3, and the
					// other bands 1 in 2.
					int n = 1;
					if(GameConfig.stage<5)
					{
						n= battle.getRandom(0)
							.nextInt(2);
					}
					else if(GameConfig.stage<10)
					{
						n=1;
					}
					else if(GameConfig.stage<20)
					{
						n= battle.getRandom(0)
							.nextInt(2);
					}
					else if(GameConfig.stage<40)
					{
						n= battle.getRandom(0)
							.nextInt(4);
					}
					else if(GameConfig.stage<60)
					{
						n= battle.getRandom(0)
							.nextInt(2);
					}
					else if(GameConfig.stage<80)
					{
						n= battle.getRandom(0)
							.nextInt(4);
					}
					else if(GameConfig.stage<100)
					{
						n= battle.getRandom(0)
							.nextInt(2);
					}
					else if(GameConfig.stage<200)
					{
						n= battle.getRandom(0)
							.nextInt(3);
					}

					if(n == 1)
					{
						spriteManager.spawn(i, 0, -10);
					}
				}
				else
				{
					spriteManager.spawn(burstType, 0, -10);
					spriteManager.spawn(burstType, 0, -10);
				}
				cooldown += burstBase + battle.getRandom(0).nextInt(1000);

			}
			else
			{
				cooldown -= GameScene.getDelta();
			}
		}
	}

	/**
	 * Advances at most one 50 ms step per call, so after a long frame the tick clock catches up
	 * over later calls.
	 */
	private void advanceTick()
	{
		if (!battle.waitingForClear)
		{
			// Advance in fixed 50 ms steps.
			if (GameScene.getElapsed() / 50L * 50L > elapsedTime)
			{
				elapsedTime += 50L;
				spawnInitialWave();
				spawnRandomEnemy();
				advanceDifficulty();
			}
		}
	}

	/**
	 * The entry table comes from the default settings for every stage; only difficultyConfig
	 * depends on the stage.
	 */
	public void initLevel()
	{
		elapsedTime = 0;
		entryIndex=1;
		levelConfig = LevelSettings.defaultSettings();
		difficultyConfig = LevelSettings.forLevel(GameConfig.stage);
		lastEntryTime = levelConfig.lastEntryTime;
		cooldown = 0;
		burstType = levelConfig.types[0];
		burstBase= levelConfig.spawnDelays[0];
		// Nothing from the table or bursts spawns in the first second.
		nextSpawnTime=1000;
		basePower = difficultyConfig.level;
		spawnPower = basePower;
		spawnDelay = difficultyConfig.duration;
		difficultyTimer = 10000;
		initialWave = true;
		started = true;

	}

	public void update()
	{
		if ((!battle.isPlaying() && !battle.isWaiting()))
		{
			spawnBurst();
			spawnNextEntry();
		}
		else
		{
			advanceTick();
		}
	}
}

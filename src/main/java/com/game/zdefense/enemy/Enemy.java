/*
 * Runs one enemy in a lane battle. configure loads per-type stats from EnemyTable, scales health
 * and speed by GameConfig.stage, and leaves the enemy waiting to spawn. update is called every
 * frame: it counts down the spawn delay, moves any live shot, advances status timers and then runs
 * the state machine for the enemy's type. takeHit applies incoming damage and can push type four
 * into a dash or type five into a retreat. draw renders the body, health bar, burn effect and shot
 * from the fields update set. Damage to the player goes through the shared EnergyGauge, and type
 * five's summons go through the SpriteManager.
 */
package com.game.zdefense.enemy;

import android.graphics.Point;
import android.graphics.RectF;

import com.game.render.AlignedAnimation;
import com.game.render.ImageSprite;
import com.game.render.layout.RatioScaler;
import com.game.render.layout.ScalerHolder;
import com.game.zdefense.GameConfig;
import com.game.zdefense.GameScene;
import com.game.zdefense.ImageAssets;
import com.game.zdefense.balance.EnemyTable;
import com.game.zdefense.balance.StageManager;
import com.game.zdefense.battle.EnergyGauge;
import com.game.zdefense.battle.SpriteManager;
import com.game.zdefense.scene.BattleScene;

import javax.microedition.khronos.opengles.GL10;

/**
 * Times in this class are milliseconds taken from GameScene.getDelta(). Speeds are per second, so
 * position steps divide by 1000, or by 500 or 1500 where a whole offset is covered in that many
 * ms. Frame indexes follow one strip: walk frames first, then attack frames, then death frames,
 * then the extra dash, special or summon frames.
 */
public class Enemy {

	/**
	 * Lane heights are read from ScalerHolder.instance when the class loads, so the scaler must be set
	 * up before Enemy is first used.
	 */
	public static final int LANE_TOP = (int) ScalerHolder.instance.scaleHeight(120);
	public static final int LANE_MIDDLE = (int) ScalerHolder.instance.scaleHeight(270);
	public static final int LANE_BOTTOM = (int) ScalerHolder.instance.scaleHeight(420);
	/**
	 * Type four's missile dash picks its target height from this table, so these are already
	 * scaled values.
	 */
	public static final int[] LANES = { Enemy.LANE_TOP, Enemy.LANE_MIDDLE,
			Enemy.LANE_BOTTOM };
	/**
	 * Lowered only in takeHit. Reaching 0 or less calls die(), unless the battle is waiting.
	 */
	private int health;

	/**
	 * One reused rectangle, refreshed by updateBounds. getTop, getCenterX and getCenterY refresh
	 * it before reading it, and draw calls getCenterX before it reads bounds.bottom.
	 */
	private RectF bounds;
	private int type;
	private float posX;
	private float posY;
	/**
	 * Copied from the table in configure. Mode 2 hits can raise it later, when armorPercent is
	 * set.
	 */
	private int reloadTime;
	// 0 dying, 1 moving, 2 at the wall, 3 dead, 4 waiting to spawn
	private int state;
	/**
	 * Index passed to animation.setFrame in draw. Each update method recomputes it from
	 * stateTimer.
	 */
	private int frame;
	/**
	 * Set to flashDuration on each accepted hit and counted down to 0 at the end of update. draw
	 * uses it to tint the sprite.
	 */
	private int hitFlashTimer;
	private final int flashDuration;
	private float moveSpeed;
	/**
	 * While it is zero or more, update only counts it down. The first negative value switches
	 * state from 4 to 1.
	 */
	private int spawnDelay;
	/**
	 * Milliseconds spent in the current state or phase. Dividing it by 125 or 200 gives the frame
	 * offset.
	 */
	private int stateTimer;
	/**
	 * Set on effect frame 0 and cleared after the burn tick on frame 5, so each 480 ms cycle burns
	 * once.
	 */
	private boolean burnArmed;
	/**
	 * Compared with lastSpawnOrder so the death sound plays once per configured spawn.
	 */
	private int spawnOrder;
	private int walkFrames;
	private int attackFrames;
	private int specialFrames;
	private int deathFrames;
	private int dashFrames;
	private float scale;
	private ImageSprite stunnedSprite;
	private int maxHealth;
	private SpriteManager enemies;
	/**
	 * Stop line from the table. Walking past it clamps posX there and starts attacking in state 2.
	 */
	private float minX;
	private int lastSpawnOrder = 500;
	private BattleScene battle;
	private boolean highlighted;
	private int shotTimer;
	private int burnTimer;
	private int burnDamage;
	/**
	 * Distance type five backs off to the right after a missile hits it during its rush phase.
	 */
	private float retreatDistance;
	/**
	 * With velocityY, the offset still to cover in the current dash or drift leg. The divisor
	 * spreads it over 500 or 1500 ms.
	 */
	private float velocityX;
	private float velocityY;
	private int slowTimer;
	private float slowFactor;
	/**
	 * Dropped to 0.5 by every hit and by the end of a knockback. update raises it by delta / 500,
	 * so it is back to 1 after 250 ms.
	 */
	private float speedScale;
	/**
	 * Set to 1000 by a hit. draw shows the bar while it is positive and derives the bar's colour
	 * from it.
	 */
	private int healthBarTimer;
	/**
	 * Distance still to be pushed right. Each update method spends it at a rate tied to its size.
	 */
	private float knockback;
	private EnergyGauge gauge;
	private AlignedAnimation skillAnimation;
	private AlignedAnimation animation;
	private AlignedAnimation burnAnimation;
	/**
	 * Fade used only while dying. It goes from 1 to 0 over fadeDuration, and draw applies it to
	 * all colour channels.
	 */
	private float alpha;
	private int ageTicks;
	private int fadeDuration;
	private int shotFrames;
	private int hitFrame;
	private int secondHitFrame;
	private int impactFrames;
	private EffectPool effects;
	/**
	 * Makes each attack frame deal damage once. It is cleared when the frame changes. Type five
	 * also uses it to remember that its last drift leg went to x 150.
	 */
	private boolean hasHitFlag;
	/**
	 * Start of the current shot, then its moving position. x = 0 parks it, and draw skips it below
	 * the hit line.
	 */
	private Point shotPosition;
	private int shotFrame = 0;
	private boolean isShooter;
	private boolean auraActive;
	private int reloadTimer;
	private int attackDamage;
	private float speedMultiplier = 1.0f;
	private float missileFactor;
	/**
	 * Filled from the table. takeHit reads index 1 for mode 2 damage.
	 */
	private float[] damageFactors = new float[3];
	private int stunTimer;
	private float throwSpeedX;
	private float throwSpeedY;
	private float throwAngle;
	private float topExtent;
	private float bottomExtent;
	private float leftExtent;
	private float rightExtent;
	private int effectFrame;
	/**
	 * Type five's phase clock. It times drift legs, the fade-in and the rush damage ticks.
	 */
	private int phaseTimer;
	private boolean phaseTwo;
	private float opacity;
	/**
	 * Lets type five release its summon wave once per pause. It is re-armed when the pause ends.
	 */
	private boolean pendingSummon;
	private int pauseTimer;
	private int delayTimer;
	private boolean rushing;
	private float spriteWidth;
	private float spriteHeight;
	private int dashTimer;

	/**
	 * Step for type four. Dying and walking match the basic types, except that a dash set by
	 * takeHit overrides movement. At the wall it attacks with two damage frames per cycle.
	 */
	private void updateTypeFour() {
		switch (this.state) {
		case 0:
			this.stateTimer += GameScene.getDelta();
			this.frame = this.walkFrames + this.attackFrames
					+ (this.stateTimer / 125);
			if (this.frame >= this.walkFrames + this.attackFrames
					+ this.deathFrames) {
				this.frame = (this.walkFrames + this.attackFrames + this.deathFrames)
						- 1;
			}
			// With fadeDuration 2000, alpha is 0.75 at 500 ms. It becomes negative just before
			// state 3 ends drawing.
			this.alpha = (this.fadeDuration - this.stateTimer)
					/ (1.0f * this.fadeDuration);
			if (this.stateTimer > this.fadeDuration) {
				this.state = 3;
			}
			// The sound is tied to the second death frame and plays only while spawnOrder differs
			// from the last one recorded.
			if (this.frame == this.walkFrames + this.attackFrames + 1
					&& this.spawnOrder != this.lastSpawnOrder) {
				this.lastSpawnOrder = this.spawnOrder;
				GameScene.sounds.play(ImageAssets.zombieDeath5);
			}
			break;
		case 1:
			// Velocity is divided by 500, so the full offset is covered within the 500 ms of
			// dashTimer.
			if (this.dashTimer > 0) {
				this.posX += this.velocityX * GameScene.getDelta() / 500.0f;
				this.posY += this.velocityY * GameScene.getDelta() / 500.0f;
				this.stateTimer += GameScene.getDelta();
				// The dash frames sit after walk, attack and death frames and advance every 50 ms.
				this.frame = this.walkFrames + this.stateTimer / 50
						% this.dashFrames + this.attackFrames + this.deathFrames;
				this.dashTimer -= GameScene.getDelta();
				if (this.dashTimer <= 0) {
					// Restarting stateTimer makes the walk cycle begin from frame 0 after the
					// dash.
					this.stateTimer = 0;
				}
				break;
			} else if (this.knockback > 0.0f) {
				// Push speed is three times the remaining knockback, but never below 40. In this
				// walking branch knockback drains twice as fast as posX grows. With knockback 100
				// and delta 16, kSpeed is 300 and posX moves scaleWidth(300) * 16 / 500.
				float kSpeed = this.knockback * 3.0f;
				if (kSpeed < 40.0f) {
					kSpeed = 40.0f;
				}
				this.posX += Actor.scaleWidth(kSpeed) * GameScene.getDelta()
						/ 500.0f;
				this.knockback -= Actor.scaleWidth(kSpeed) * 2.0f
						* GameScene.getDelta() / 500.0f;
				if (this.knockback <= 0.0f) {
					// When the push ends the enemy resumes at half speed, and update ramps
					// speedScale back up.
					this.speedScale = 0.5f;
				}
			} else {
				this.posX -= this.moveSpeed * this.speedScale
						* GameScene.getDelta() * this.slowFactor / 1000.0f;
			}
			// stateTimer is an int, so the compound += truncates the scaled delta. At delta 16
			// with speedScale 0.5 and slowFactor 0.5, it gains 4.
			this.stateTimer += GameScene.getDelta() * this.speedScale
					* this.slowFactor;
			// The walk cycle runs through frames 0 to walkFrames - 1 at 125 ms each, so walkFrames
			// must be non-zero for every walking type.
			this.frame = this.stateTimer / 125 % this.walkFrames;
			if (this.posX < this.minX) {
				this.posX = this.minX;
				this.stateTimer = 0;
				this.state = 2;
			}
			break;
		case 2:
			if (this.knockback > 0.0f) {
				float kSpeed = this.knockback * 3.0f;
				if (kSpeed < 40.0f) {
					kSpeed = 40.0f;
				}
				this.posX += Actor.scaleWidth(kSpeed) * GameScene.getDelta()
						/ 500.0f;
				this.knockback -= Actor.scaleWidth(kSpeed)
						* GameScene.getDelta() / 500.0f;
				if (this.knockback <= 0.0f) {
					this.speedScale = 0.5f;
				}
			}
			this.stateTimer += GameScene.getDelta() * this.speedScale
					* this.slowFactor;
			// hasHitFlag is cleared only when the attack frame changes, so each damaging frame
			// hits once per cycle.
			if (this.frame != this.walkFrames + this.stateTimer / 125
					% this.attackFrames) {
				this.hasHitFlag = false;
			}
			this.frame = this.walkFrames + this.stateTimer / 125
					% this.attackFrames;
			// hitFrame and secondHitFrame count from 1 within the attack frames, so a hitFrame of
			// 3 is strip frame walkFrames + 2.
			if ((this.frame == this.walkFrames + this.hitFrame - 1 || this.frame == this.walkFrames
					+ this.secondHitFrame - 1) && !this.hasHitFlag) {
				this.gauge.applyDamage(this.attackDamage, true);
				this.hasHitFlag = true;
			}
			// A knockback that carries it more than 50 scaled units past the stop line sends it
			// back to walking.
			if (this.posX > this.minX + Actor.scaleWidth(50.0f)) {
				this.state = 1;
			}
			break;
		}
	}

	/**
	 * Step for type five. In state 1 it drifts between random points on the right for 4000 ms. It
	 * then either rushes the wall (state 2), pauses to summon, or, in repeat mode, drifts again. A
	 * missile during the rush makes it retreat.
	 */
	private void updateTypeFive() {
		switch (this.state) {
		case 0:
			this.stateTimer += GameScene.getDelta();
			this.frame = this.walkFrames + this.attackFrames
					+ this.stateTimer / 125;
			if (this.frame >= this.walkFrames + this.attackFrames
					+ this.deathFrames) {
				this.frame = (this.walkFrames + this.attackFrames + this.deathFrames)
						- 1;
			}
			this.alpha = (this.fadeDuration - this.stateTimer)
					/ (1.0f * this.fadeDuration);
			if (this.stateTimer > this.fadeDuration) {
				this.state = 3;
			}
			if (this.frame == this.walkFrames + this.attackFrames + 1
					&& this.spawnOrder != this.lastSpawnOrder) {
				this.lastSpawnOrder = this.spawnOrder;
				GameScene.sounds.play(ImageAssets.zombieDeath6);
			}
			break;
		case 1:
			if (this.retreatDistance > 0.0f) {
				// Holds one fixed frame while backing off at 1 unit per 20 ms. A retreatDistance
				// of 50 lasts about 1000 ms.
				this.frame = this.walkFrames + 2 + this.attackFrames;
				this.posX += GameScene.getDelta() / 20.0f;
				this.retreatDistance -= GameScene.getDelta() / 20.0f;
			} else {
				if (this.phaseTimer < 4000) {
					// A new target is picked each time phaseTimer crosses a multiple of 1500. For
					// example, 1490 + 20 gives 1510, and 10 < 1490 triggers it. Targets lie at
					// scaled x 500 to 599 and y 100 to 399.
					int oldMod = this.phaseTimer % 1500;
					this.phaseTimer += GameScene.getDelta();
					if (this.phaseTimer % 1500 < oldMod) {
						this.velocityX = Actor.scaleWidth(this.battle
								.getRandom(2).nextInt(100) + 500)
								- this.posX;
						this.velocityY = Actor.scaleUniform(this.battle
								.getRandom(2).nextInt(300) + 100)
								- this.posY;
						// If the previous leg went to x 150, this retarget deals 1.5 times
						// attackDamage. For example, (20 * 3) / 2 = 30.
						if (this.hasHitFlag) {
							this.gauge.applyDamage(
									(this.attackDamage * 3) / 2, true);
							this.hasHitFlag = false;
						} else if (this.battle.getRandom(2).nextInt(100) < 25) {
							this.velocityX = Actor.scaleWidth(150.0f)
									- this.posX;
							this.hasHitFlag = true;
						}
					}
					this.posX += this.velocityX * GameScene.getDelta()
							/ 1500.0f;
					this.posY += this.velocityY * GameScene.getDelta()
							/ 1500.0f;
					this.stateTimer += GameScene.getDelta();
					this.frame = this.stateTimer / 125 % this.walkFrames;
					// After 4000 ms: a 40 percent chance starts the rush, otherwise a 4500 ms
					// pause, or another drift in repeat mode.
					if (this.phaseTimer >= 4000) {
						this.hasHitFlag = false;
						if (this.battle.getRandom(2).nextInt(100) < 40) {
							this.stateTimer = 0;
							this.state = 2;
							this.phaseTimer = 0;
						} else if (!GameConfig.repeatMode) {
							this.pauseTimer = 4500;
							this.stateTimer = 0;
						} else {
							this.stateTimer = 0;
							this.phaseTimer = 0;
							this.velocityX = Actor.scaleWidth(this.battle
									.getRandom(2).nextInt(100) + 500)
									- this.posX;
							this.velocityY = Actor.scaleUniform(this.battle
									.getRandom(2).nextInt(300) + 100)
									- this.posY;
						}
					}
				}
				if (this.pauseTimer > 0) {
					this.pauseTimer -= GameScene.getDelta();
					// The first 1500 ms of the pause play the summon frames. The wave is released
					// once, on the tick where stateTimer is between 1000 and 1124 ms. Stage
					// 60 gives 60 / 15 + 3 = 7 projectiles.
					if (this.pauseTimer > 3000) {
						this.stateTimer += GameScene.getDelta();
						this.frame = this.walkFrames + this.attackFrames
								+ this.deathFrames + this.stateTimer / 125;
						if (this.stateTimer / 125 == 8 && this.pendingSummon) {
							for (int i = 0; i < GameConfig.stage / 15 + 3; i++) {
								// The -10 is the same value configure turns into a random height
								// between scaled 90 and 419.
								this.enemies.spawn(this.battle
										.getRandom(2).nextInt(4), 0, -10);
							}
							this.pendingSummon = false;
						}
					} else {
						this.stateTimer += GameScene.getDelta();
						this.frame = this.stateTimer / 125 % this.walkFrames;
						// For the remaining 3000 ms of the pause it walks right, up to scaled x
						// 720.
						if (this.posX < Actor.scaleWidth(720.0f)) {
							this.posX += this.moveSpeed * GameScene.getDelta()
									/ 1000.0f;
						} else {
							this.posX = Actor.scaleWidth(720.0f);
						}
						// When the pause ends, drifting restarts and pendingSummon re-arms the next
						// summon.
						if (this.pauseTimer <= 0) {
							this.phaseTimer = 0;
							this.velocityX = Actor.scaleWidth(this.battle
									.getRandom(2).nextInt(100) + 500)
									- this.posX;
							this.velocityY = Actor.scaleUniform(this.battle
									.getRandom(2).nextInt(300) + 100)
									- this.posY;
							this.pendingSummon = true;
						}
					}
				}
			}
			break;
		// The rush first walks to x 720 at 1.5 times speed, then fades for 1500 ms (opacity falls
		// to 0.25). Attack frames follow, and frame 7 (875 ms) starts the rush.
		case 2:
			if (this.posX < Actor.scaleWidth(720.0f)) {
				this.posX += (this.moveSpeed * 1.5f) * GameScene.getDelta()
						/ 1000.0f;
				if (this.posX > Actor.scaleWidth(720.0f)) {
					this.posX = Actor.scaleWidth(720.0f);
				}
				this.stateTimer += GameScene.getDelta();
				this.frame = this.stateTimer / 125 % this.walkFrames;
			} else if (this.phaseTimer < 1500) {
				this.stateTimer += GameScene.getDelta();
				this.frame = this.stateTimer / 125 % this.walkFrames;
				this.opacity = (2000 - this.phaseTimer) / 2000.0f;
				this.phaseTimer += GameScene.getDelta();
				if (this.phaseTimer >= 1500) {
					this.phaseTimer = 1500;
					this.stateTimer = 0;
				}
			} else if (!this.rushing) {
				this.stateTimer += GameScene.getDelta();
				this.frame = this.walkFrames + this.stateTimer / 125;
				// Setting rushing also restores opacity and makes draw show skillAnimation in
				// front of the body.
				if (this.stateTimer / 125 == 7) {
					this.rushing = true;
					this.opacity = 1.0f;
				}
				if (this.stateTimer / 125 == 9) {
					this.state = 1;
					this.phaseTimer = 0;
					this.stateTimer = 0;
					this.velocityX = Actor.scaleWidth(this.battle
							.getRandom(2).nextInt(100) + 500)
							- this.posX;
					this.velocityY = Actor.scaleUniform(this.battle
							.getRandom(2).nextInt(300) + 100)
							- this.posY;
				}
			} else {
				// While rushing, damage lands at each crossing of a multiple of 401 ms. From 1500
				// to 3800 that is 1604, 2005, 2406, 2807, 3208 and 3609, so six hits.
				int oldPhase = this.phaseTimer % 401;
				this.phaseTimer += GameScene.getDelta();
				if (oldPhase > this.phaseTimer % 401) {
					this.gauge.applyDamage(this.attackDamage, true);
				}
				if (this.phaseTimer > 3800) {
					this.rushing = false;
					// Setting 1000 puts the frame at 8, past the frame-7 trigger, so the rush does
					// not restart. Frame 9 then returns it to drifting.
					this.stateTimer = 1000;
				}
			}
			break;
		}
	}

	/**
	 * Step for types 0 to 3. They walk to minX and then loop attack cycles separated by
	 * reloadTime. A stun stops walking and attacking, and draw shows stunnedSprite instead.
	 */
	private void updateBasic() {
		switch (this.state) {
		case 0:
			this.stateTimer += GameScene.getDelta();
			this.frame = this.walkFrames + this.attackFrames
					+ this.stateTimer / 125;
			if (this.frame >= this.walkFrames + this.attackFrames
					+ this.deathFrames) {
				this.frame = (this.walkFrames + this.attackFrames + this.deathFrames)
						- 1;
			}
			this.alpha = (this.fadeDuration - this.stateTimer)
					/ (1.0f * this.fadeDuration);
			if (this.stateTimer > this.fadeDuration) {
				this.state = 3;
			}
			if (this.frame == this.walkFrames + this.attackFrames + 1
					&& this.spawnOrder != this.lastSpawnOrder) {
				this.lastSpawnOrder = this.spawnOrder;
				// Each basic type has its own death sound. Types outside 0 to 3 never reach this
				// method.
				if (this.type == 0) {
					GameScene.sounds.play(ImageAssets.zombieDeath1);
				} else if (this.type == 1) {
					GameScene.sounds.play(ImageAssets.zombieDeath2);
				} else if (this.type == 2) {
					GameScene.sounds.play(ImageAssets.zombieDeath3);
				} else if (this.type == 3) {
					GameScene.sounds.play(ImageAssets.zombieDeath4);
				}
			}
			break;
		case 1:
			if (this.knockback > 0.0f) {
				float kSpeed = 3.0f * this.knockback;
				if (kSpeed < 40.0f) {
					kSpeed = 40.0f;
				}
				this.posX += Actor.scaleWidth(kSpeed) * GameScene.getDelta()
						/ 500.0f;
				this.knockback -= Actor.scaleWidth(kSpeed)
						* GameScene.getDelta() / 500.0f;
				if (this.knockback <= 0.0f) {
					this.speedScale = 0.5f;
				}
			} else if (this.stunTimer <= 0) {
				this.posX -= this.moveSpeed * this.speedScale
						* GameScene.getDelta() * this.slowFactor
						* this.speedMultiplier / 1000.0f;
			}
			this.stateTimer += GameScene.getDelta() * this.speedScale
					* this.slowFactor;
			this.frame = this.stateTimer / 125 % this.walkFrames;
			if (this.posX < this.minX) {
				this.posX = this.minX;
				this.stateTimer = 0;
				this.state = 2;
			}
			this.reloadTimer = (int) (this.reloadTimer - GameScene.getDelta()
					* this.speedScale * this.slowFactor);
			break;
		case 2:
			if (this.knockback > 0.0f) {
				float kSpeed = 3.0f * this.knockback;
				if (kSpeed < 40.0f) {
					kSpeed = 40.0f;
				}
				this.posX += Actor.scaleWidth(kSpeed) * GameScene.getDelta()
						/ 500.0f;
				this.knockback -= Actor.scaleWidth(kSpeed)
						* GameScene.getDelta() / 500.0f;
				if (this.knockback <= 0.0f) {
					this.speedScale = 0.5f;
				}
			}
			// While reloading or stunned the enemy holds frame 0. reloadTimer may go below 0, and
			// stateTimer restarts once it does.
			if (this.reloadTimer > 0 || this.stunTimer > 0) {
				this.reloadTimer = (int) (this.reloadTimer - GameScene.getDelta()
						* this.speedScale * this.slowFactor);
				this.stateTimer += GameScene.getDelta() * this.speedScale
						* this.slowFactor;
				this.frame = 0;
				if (this.reloadTimer <= 0) {
					this.stateTimer = 0;
				}
			} else {
				this.stateTimer += GameScene.getDelta() * this.speedScale
						* this.slowFactor;
				if (this.frame != this.walkFrames + this.stateTimer / 125) {
					this.hasHitFlag = false;
				}
				this.frame = this.walkFrames + this.stateTimer / 125;
				// The last attack frame starts the reload: reloadTimer gets reloadTime, and frame 0
				// is shown until it runs out.
				if (this.frame >= (this.walkFrames + this.attackFrames) - 1) {
					this.stateTimer = 0;
					this.reloadTimer = this.reloadTime;
				}
				if (this.frame == this.walkFrames + this.hitFrame - 1
						&& !this.hasHitFlag) {
					// Shooters start a projectile, which deals damage on arrival in update. Melee
					// types damage the gauge right away.
					if (this.isShooter) {
						aimAtTarget();
					} else {
						this.gauge.applyDamage(this.attackDamage, false);
					}
					this.hasHitFlag = true;
				}
			}
			if (this.posX > this.minX + Actor.scaleWidth(50.0f)) {
				this.state = 1;
			}
			break;
		}
	}

	/**
	 * Type six halts for 1000 ms at minX, then plays its attack frames once at 200 ms each and
	 * waits 2000 ms. After that it loops: it fires on hitFrame and holds the last attack
	 * frame for reloadTime.
	 */
	private void updateTypeSix() {
		if (this.state == 1) {
			this.posX -= (this.moveSpeed * this.speedScale)
					* GameScene.getDelta() / 1000.0f;
			this.stateTimer += GameScene.getDelta() * this.speedScale;
			this.frame = this.stateTimer / 125 % this.walkFrames;
			if (this.posX < this.minX) {
				this.posX = this.minX;
				this.stateTimer = 0;
				// Pauses 1000 ms at the stop line before the special frames play.
				this.delayTimer = 1000;
				this.state = 2;
				this.phaseTwo = false;
			}
		} else if (this.state == 2) {
			if (this.delayTimer > 0) {
				this.delayTimer -= GameScene.getDelta();
				if (this.delayTimer <= 0) {
				}
			} else {
				this.stateTimer += GameScene.getDelta() * this.speedScale
						* this.slowFactor;
				if (!this.phaseTwo) {
					this.frame = this.walkFrames + this.attackFrames
							+ this.deathFrames + this.stateTimer / 200
							% this.specialFrames;
					// The special frames play once. With 6 of them this takes 1200 ms, and then a
					// 2000 ms wait starts phaseTwo.
					if (this.stateTimer >= this.specialFrames * 200) {
						this.frame = this.walkFrames + this.attackFrames - 1;
						this.stateTimer = 0;
						this.delayTimer = 2000;
						this.phaseTwo = true;
					}
				} else if (this.reloadTimer <= 0) {
					if (this.frame != this.walkFrames + this.stateTimer / 125
							% this.attackFrames) {
						this.hasHitFlag = false;
					}
					this.frame = this.walkFrames + this.stateTimer / 125
							% this.attackFrames;
					if (this.frame >= (this.walkFrames + this.attackFrames) - 1) {
						this.stateTimer = 0;
						this.reloadTimer = this.reloadTime;
						this.frame = (this.walkFrames + this.attackFrames) - 1;
					}
					if (this.frame == this.walkFrames + this.hitFrame - 1
							&& !this.hasHitFlag) {
						aimAtTarget();
						this.hasHitFlag = true;
					}
				} else {
					// During reload the last attack frame is held and stateTimer stays 0, so the
					// next cycle starts from its first frame.
					this.reloadTimer = (int) (this.reloadTimer - GameScene
							.getDelta() * this.speedScale * this.slowFactor);
					this.stateTimer = 0;
					this.frame = (this.walkFrames + this.attackFrames) - 1;
				}
			}
		} else if (this.state == 0) {
			// Type six's death frames run at 200 ms each with no sound, and use the same fade as
			// the other types.
			this.stateTimer += GameScene.getDelta();
			this.frame = this.walkFrames + this.attackFrames
					+ this.stateTimer / 200;
			if (this.frame >= this.walkFrames + this.attackFrames
					+ this.deathFrames) {
				this.frame = (this.walkFrames + this.attackFrames + this.deathFrames)
						- 1;
			}
			this.alpha = (this.fadeDuration - this.stateTimer)
					/ (1.0f * this.fadeDuration);
			if (this.stateTimer > this.fadeDuration) {
				this.state = 3;
			}
		}
	}

	/**
	 * shotPosition exists only when configure saw the shooter flag, and type six calls this without
	 * checking. Type six throws an arc that starts at half its horizontal speed; other types fire
	 * straight from their own position.
	 */
	private void aimAtTarget() {
		if (this.type == 6) {
			// The shot starts a sixth of the sprite width ahead of the body. The next shot
			// overwrites any shot still in flight.
			this.shotPosition.x = (int) (this.posX - this.animation.getMaxWidth() / 6.0f);
			this.shotPosition.y = (int) (this.posY + this.animation
					.getMaxHeight() / 6.0f);
			this.shotFrame = 0;
			this.shotTimer = 0;
			// The horizontal speed is 500 scaled units per second, expressed per ms. The vertical
			// speed is half of it, so the start angle is atan(0.5), about 26.6 degrees.
			this.throwSpeedX = ScalerHolder.instance.scaleWidth(500.0f) / 1000.0f;
			this.throwSpeedY = this.throwSpeedX / 2.0f;
			this.throwAngle = (float) Math.atan(this.throwSpeedY
					/ this.throwSpeedX);
		} else {
			// Straight shots start at the body's x, a quarter of the sprite height below its
			// centre.
			this.shotPosition.x = (int) this.posX;
			this.shotPosition.y = (int) (this.posY + this.animation
					.getMaxHeight() / 4.0f);
		}
	}

	/**
	 * Zeroing stateTimer makes the death frames and fade start from the beginning. Clearing
	 * rushing stops draw showing the rush effect.
	 */
	private void die() {
		this.health = 0;
		this.stateTimer = 0;
		this.state = 0;
		this.rushing = false;
	}

	public Enemy(int order, int type, int spawnDelay, int lane,
			EffectPool effects, SpriteManager enemies,
			EnergyGauge gauge, BattleScene battle) {
		// battle must be set before configure runs, because configure asks it for a random height
		// when lane is -10.
		this.battle = battle;
		this.gauge = gauge;
		this.effects = effects;
		this.enemies = enemies;
		this.bounds = new RectF();
		this.fadeDuration = 2000;
		this.flashDuration = 200;
		configure(order, type, spawnDelay, lane);
	}

	public float getTop() {
		updateBounds();
		return this.bounds.top;
	}

	/**
	 * Resets the instance for a new spawn and returns it for chaining. It resets most per-spawn
	 * fields, then sets state 4 so nothing is drawn until update uses up spawnDelay.
	 */
	public Enemy configure(int order, int type, int spawnDelay, int lane) {
		this.spawnOrder = order;
		this.type = type;
		this.ageTicks = 0;
		RatioScaler scaler = ScalerHolder.instance;
		this.spriteWidth = EnemyTable.getEnemyType(type).width;
		this.spriteHeight = EnemyTable.getEnemyType(type).height;
		this.walkFrames = EnemyTable.getEnemyType(type).walkFrames;
		this.attackFrames = EnemyTable.getEnemyType(type).attackFrames;
		this.specialFrames = EnemyTable.getEnemyType(type).specialFrames;
		this.deathFrames = EnemyTable.getEnemyType(type).deathFrames;
		this.dashFrames = EnemyTable.getEnemyType(type).dashFrames;
		this.scale = Actor.scaleUniform(6.0f);
		this.speedMultiplier = 1.0f;
		this.auraActive = false;
		this.shotFrames = EnemyTable.getEnemyType(type).shotFrames;
		this.hitFrame = EnemyTable.getEnemyType(type).hitFrame;
		this.secondHitFrame = EnemyTable.getEnemyType(type).secondHitFrame;
		this.impactFrames = EnemyTable.getEnemyType(type).impactFrames;
		this.animation = EnemyTable.getEnemyType(type).animation;
		this.burnAnimation = StageManager.burnAnimation;
		this.stunnedSprite = EnemyTable.getEnemyType(type).stunnedSprite;
		this.velocityX = 1.0f;
		this.slowTimer = 0;
		this.burnTimer = 0;
		this.stunTimer = 0;
		this.effectFrame = 0;
		this.healthBarTimer = 0;
		this.knockback = 0.0f;
		this.retreatDistance = 0.0f;
		this.pauseTimer = 0;
		this.phaseTimer = 0;
		this.delayTimer = 0;
		this.dashTimer = 0;
		this.opacity = 1.0f;
		this.pendingSummon = true;
		this.rushing = false;
		// The stop line comes from the table in unscaled units and is scaled here.
		this.minX = scaler.scaleWidth(EnemyTable.getEnemyType(type).stopX);
		this.isShooter = EnemyTable.getEnemyType(type).shooter;
		if (this.type == 5) {
			this.skillAnimation = EnemyTable.getEnemyType(type).skillAnimation;
		}
		// Only shooters get a Point. It is created anew on every configure and starts at 0,
		// meaning no shot.
		if (this.isShooter) {
			this.skillAnimation = EnemyTable.getEnemyType(type).skillAnimation;
			this.shotPosition = new Point();
			this.shotPosition.set(0, 0);
		}
		this.reloadTime = EnemyTable.getEnemyType(type).reloadTime;
		this.leftExtent = EnemyTable.getEnemyType(type).leftExtent;
		this.rightExtent = EnemyTable.getEnemyType(type).rightExtent;
		this.topExtent = EnemyTable.getEnemyType(type).topExtent;
		this.bottomExtent = EnemyTable.getEnemyType(type).bottomExtent;
		// Starts at 1.1 and is multiplied by 1.1 above stage 100 and again above 150. Past
		// 190 it gets a further factor that begins at 1.1 and grows with the stage.
		float healthFactor = 1.1f;
		if (GameConfig.stage > 100) {
			healthFactor *= 1.1f;
		}
		if (GameConfig.stage > 150) {
			healthFactor *= 1.1f;
		}
		if (GameConfig.stage > 190) {
			healthFactor *= (GameConfig.stage - 190) / 500.0f + 1.1f;
		}
		// Only type four uses typeFourFactor, and only for its health. Later checks overwrite earlier
		// ones, so the highest matching tier wins.
		float typeFourFactor = 1.0f;
		if (GameConfig.stage == 60) {
			typeFourFactor = 0.9f;
		}
		if (GameConfig.stage == 150) {
			typeFourFactor = 0.95f;
		}
		if (GameConfig.stage == 190) {
			typeFourFactor = 1.1f;
		}
		if (GameConfig.stage > 190) {
			typeFourFactor = 1.05f;
		}
		if (GameConfig.stage > 300) {
			typeFourFactor = 1.15f;
		}
		if (GameConfig.stage > 400) {
			typeFourFactor = 1.25f;
		}
		// the stage is capped at 400 for the base scaling; the rest scales separately
		int cappedStage = 400;
		// Above 400, only the excess goes into excessStage. At or below 400, cappedStage follows
		// the stage and the excess is zero.
		int excessStage = GameConfig.stage;
		if (excessStage > 400) {
			excessStage -= 400;
		} else {
			cappedStage = excessStage;
			excessStage = 0;
		}
		// Example with a table health of 10. Stage 50 gives healthFactor 1.1 and cappedStage 50,
		// so 1.1 * (2 + 1) * 10 = 33. Stage 500 gives healthFactor 1.331 * 1.72 ≈ 2.29,
		// cappedStage 400 and excess 100, so 2.29 * (16 + 1 + 1) * 10 ≈ 412.
		this.maxHealth = (int) (healthFactor
				* (cappedStage / 25.0f + 1.0f + excessStage / 100.0f)
				* EnemyTable.getEnemyType(type).health);
		if (this.type == 4) {
			this.maxHealth = (int) (this.maxHealth * typeFourFactor);
		}
		// At stage 400 this is 800 * 0.85 / 400 = 1.7 times the table speed, and at
		// stage 0 it is 0.85 times. excessStage / 10 is integer division, so the excess
		// adds speed only in steps of 10.
		this.moveSpeed = Actor.scaleWidth((cappedStage + 400 + excessStage / 10)
				* 0.85f * EnemyTable.getEnemyType(type).walkSpeed / 400.0f);
		this.health = this.maxHealth;
		this.state = 4;
		this.attackDamage = EnemyTable.getEnemyType(type).damage;
		this.damageFactors[0] = EnemyTable.getEnemyType(type).damageFactor0;
		this.damageFactors[1] = EnemyTable.getEnemyType(type).damageFactor1;
		this.damageFactors[2] = EnemyTable.getEnemyType(type).damageFactor2;
		this.missileFactor = EnemyTable.getEnemyType(type).missileFactor;
		this.spawnDelay = spawnDelay;
		this.stateTimer = 0;
		this.speedScale = 1.0f;
		this.slowFactor = 1.0f;
		this.hasHitFlag = false;
		this.highlighted = false;
		this.reloadTimer = 0;
		// Every enemy enters at scaled x 800. Type five starts 100 scaled units further right.
		this.posX = scaler.scaleWidth(800.0f);
		if (this.type == 5) {
			this.posX += Actor.scaleWidth(100.0f);
		}
		// -10 picks a random height of 90 to 419 before scaling. Any other lane is an unscaled y
		// passed through scaleUniform.
		if (lane == -10) {
			int offset = this.battle.getRandom(0).nextInt(330);
			this.posY = ScalerHolder.instance.scaleHeight(90 + offset);
		} else {
			this.posY = Actor
					.scaleUniform((float) lane);
		}
		return this;
	}

	/**
	 * Only types 0 to 3 take statuses: ids 1 to 3 burn, 4 to 6 stun, 7 to 9 slow. The duration is
	 * in seconds, and a new status replaces the old timer rather than adding to it. A burn value
	 * of 55 deals 5 per 480 ms cycle.
	 */
	public void applyStatus(int statusId, int value, int duration) {
		if (this.type < 4) {
			switch (statusId) {
			case 1:
			case 2:
			case 3:
				this.burnTimer = duration * 1000;
				this.burnDamage = value / 10;
				return;
			case 4:
			case 5:
			case 6:
				this.stunTimer = duration * 1000;
				return;
			case 7:
			case 8:
			case 9:
				this.slowTimer = duration * 1000;
				return;
			default:
				return;
			}
		}
	}

	public void draw(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(this.posX - (this.spriteWidth / 2.0f), this.posY
				- (this.spriteHeight / 2.0f), 0.0f);
		// A hit tints green and blue by (400 - hitFlashTimer) / 400. At 200 they are 0.5, giving
		// red, and at 0 the sprite is white.
		gl.glColor4f(1.0f, ((flashDuration * 2) - this.hitFlashTimer)
				/ (flashDuration * 2.0f),
				((flashDuration * 2) - this.hitFlashTimer) / (flashDuration * 2.0f),
				1.0f);
		// Later colour calls override earlier ones: dying fade, then highlight, then opacity, then
		// hit flash.
		if (this.opacity < 1.0f) {
			gl.glColor4f(1.0f, 1.0f, 1.0f, this.opacity);
		}
		if (this.highlighted) {
			gl.glColor4f(0.0f, 1.0f, 0.0f, 1.0f);
		}
		if (this.state == 0) {
			gl.glColor4f(this.alpha, this.alpha, this.alpha, this.alpha);
		}
		// Waiting enemies draw nothing of their body. A stunned enemy that is not dying shows the
		// single stunned sprite.
		if (this.state != 4) {
			if (this.state != 0 && this.stunTimer > 0) {
				this.stunnedSprite.draw(gl);
			} else {
				this.animation.setFrame(this.frame);
				this.animation.draw(gl);
			}
		}
		gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		gl.glPopMatrix();
		if (this.type == 5 && this.rushing) {
			gl.glPushMatrix();
			// The rush effect cycles four frames every 50 ms of elapsed game time, independent of
			// the enemy's own timers.
			this.skillAnimation
					.setFrame((int) (GameScene.getElapsed() / 50) % 4);
			gl.glTranslatef(
					(this.posX - this.skillAnimation.getWidth())
							- (this.spriteWidth / 2.0f),
					(this.posY - this.skillAnimation.getHeight())
							+ Actor.scaleUniform(45.0f), 0.0f);
			gl.glScalef(1.1f, 1.0f, 1.0f);
			this.skillAnimation.draw(gl);
			gl.glPopMatrix();
		}
		if (this.healthBarTimer > 0 && this.health > 0) {
			gl.glPushMatrix();
			gl.glTranslatef(getCenterX()
					- (EnemyTable.healthBarBackground.getWidth() / 2.0f), this.bounds.bottom
					+ Actor.scaleUniform(10.0f), 0.0f);
			// healthBarTimer starts at 1000, so this value is 2 at first. It falls below 1 only in
			// the last 500 ms, which is when the bar fades.
			float cR = this.healthBarTimer / 500.0f;
			gl.glColor4f(cR, cR, cR, cR);
			// The bar width is proportional to health / maxHealth, so full health matches
			// healthBarBackground's width.
			float scale = ((this.health * EnemyTable.healthBarBackground.getWidth())
					/ this.maxHealth)
					* (1.0f / EnemyTable.healthBarFill.getWidth());
			gl.glPushMatrix();
			gl.glScalef(scale, 1.0f, 1.0f);
			EnemyTable.healthBarFill.draw(gl);
			gl.glPopMatrix();
			EnemyTable.healthBarBackground.draw(gl);
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			gl.glPopMatrix();
		}
		// The burn or aura effect draws only on walking or attacking basic types that are not
		// stunned.
		if ((this.burnTimer > 0 || this.auraActive)
				&& (this.state == 1 || this.state == 2) && this.type < 4
				&& this.stunTimer <= 0) {
			gl.glPushMatrix();
			gl.glTranslatef(this.posX - (this.burnAnimation.getWidth() / 1.5f),
					this.posY - (this.burnAnimation.getHeight() / 2.0f), 0.0f);
			this.burnAnimation.setFrame(this.effectFrame);
			this.burnAnimation.draw(gl);
			gl.glPopMatrix();
		}
		if (this.isShooter) {
			if (this.type == 6) {
				// Shots below the hit line are not drawn, and x = 0 parks a finished shot. Type
				// six's shot turns by -throwAngle, converted from radians to degrees, while
				// flying, and is drawn upright during impact.
				if (this.shotPosition.x >= ((int) ScalerHolder.instance
						.scaleWidth(100.0f))) {
					gl.glPushMatrix();
					this.skillAnimation.setFrame(this.shotFrame);
					if (this.shotFrame < this.shotFrames) {
						gl.glTranslatef(this.shotPosition.x,
								this.shotPosition.y, 0.0f);
						gl.glRotatef((float) (-this.throwAngle * 180.0f / 3.141592653589793d), 0.0f,
								0.0f, 1.0f);
						gl.glTranslatef(-(this.skillAnimation.getWidth() / 6.0f),
								-(this.skillAnimation.getHeight() / 2.0f), 0.0f);
						this.skillAnimation.draw(gl);
					} else {
						gl.glTranslatef(this.shotPosition.x,
								this.shotPosition.y, 0.0f);
						gl.glTranslatef(
								-(this.skillAnimation.getWidth() / 2.0f),
								-(this.skillAnimation.getHeight() / 6.0f), 0.0f);
						this.skillAnimation.draw(gl);
					}
					gl.glPopMatrix();
				}
			} else if (this.shotPosition.x >= ((int) ScalerHolder.instance
					.scaleWidth(150.0f))) {
				gl.glPushMatrix();
				this.skillAnimation.setFrame(this.shotFrame);
				gl.glTranslatef(this.shotPosition.x, this.shotPosition.y, 0.0f);
				gl.glTranslatef(-(this.animation.getWidth() / 2.0f),
						-(this.animation.getHeight() / 2.0f), 0.0f);
				this.skillAnimation.draw(gl);
				gl.glPopMatrix();
			}
		}
	}

	/**
	 * Returns false when the hit is ignored: during type four's 500 ms dash, while dying or
	 * waiting to spawn, or when type four dodges. Mode 0 is raw damage, mode 1 is scaled by
	 * missileFactor, and mode 2 by damageFactors[1] after the global modifiers below.
	 */
	public boolean takeHit(int amount, int mode) {
		if (this.type == 4 && this.dashTimer > 0) {
			return false;
		}
		if (this.state == 0 || this.state == 4) {
			return false;
		}
		if (this.type == 4) {
			// While walking, type four may dodge, but only right of scaled x 266. The chance is
			// half of (stage - 10) percent, capped at 20. A dodge starts a 500 ms dash to a
			// random height and takes no damage.
			if (this.state == 1 && !GameConfig.repeatMode) {
				float chance = (GameConfig.stage - 10) * 0.5f;
				if (chance > 20.0f) {
					chance = 20.0f;
				}
				if (this.posX > ScalerHolder.instance.scaleWidth(266.0f)
						&& this.battle.getRandom(1).nextInt(100) < chance) {
					this.velocityX = 0.0f;
					this.velocityY = Actor.scaleUniform(this.battle
							.getRandom(1).nextInt(330) + 90)
							- this.posY;
					this.stateTimer = 0;
					this.dashTimer = 500;
					return false;
				}
			}
			// A missile makes type four dash back toward scaled x 800 and a random lane over 500
			// ms. The hit still deals damage below.
			if (mode == 1) {
				this.frame = this.walkFrames + this.attackFrames + this.deathFrames;
				this.dashTimer = 500;
				this.velocityY = LANES[this.battle.getRandom(1)
						.nextInt(3)]
						- this.posY;
				this.velocityX = Actor.scaleWidth(800.0f) - this.posX;
				this.state = 1;
				this.stateTimer = 0;
			}
		} else if (this.type == 5 && this.state == 2
				&& (this.opacity < 1.0f || this.rushing)) {
			if (mode == 1) {
				this.retreatDistance = 50.0f;
				this.rushing = false;
				this.state = 1;
				this.phaseTimer = 0;
				this.stateTimer = 0;
				this.velocityX = Actor
						.scaleWidth(this.battle.getRandom(2).nextInt(
								400) + 200)
						- this.posX;
				this.velocityY = Actor
						.scaleUniform(this.battle.getRandom(2).nextInt(
								300) + 100)
						- this.posY;
				this.opacity = 1.0f;
			}
		}
		// Only mode 2 applies global modifiers. A crit doubles the amount and spawns an effect at
		// the centre.
		if (mode == 2) {
			if (GameScene.random.nextInt(100) < GameConfig.critChance) {
				amount *= 2;
				this.effects.spawn(getCenterX(), getCenterY());
			}
			// reloadTime is multiplied by 100 / (100 - armorPercent) on each mode 2 hit. With 20
			// percent, 1000 becomes 1250.
			if (GameConfig.armorPercent > 0) {
				this.reloadTime = (int) (this.reloadTime * (1.0f / ((100 - GameConfig.armorPercent) / 100.0f)));
			}
			if (GameConfig.knockbackForce > 0) {
				this.knockback = Actor
						.scaleWidth(GameConfig.knockbackForce);
			}
			// Example: damagePercent 80 turns 50 into 40, and below 100 percent the knockback is
			// cut to 30 percent. Type four keeps a quarter of it, and types five and six none.
			amount = (int) (amount * (GameConfig.damagePercent / 100.0f));
			if (GameConfig.damagePercent < 100) {
				this.knockback *= 0.3f;
			} else {
				this.knockback *= 1.0f;
			}
			if (this.type == 4) {
				this.knockback *= 0.25f;
			}
			if (this.type == 5 || this.type == 6) {
				this.knockback = 0.0f;
			}
		}
		// Every accepted hit halves speedScale, burn ticks included. update restores it within 250
		// ms.
		this.speedScale = 0.5f;
		switch (mode) {
		case 0:
			this.health -= amount;
			break;
		case 1:
			this.health = (int) (this.health - (amount * this.missileFactor));
			break;
		case 2:
			this.health = (int) (this.health - (amount * this.damageFactors[1]));
			break;
		}
		this.hitFlashTimer = this.flashDuration;
		if (!this.battle.isWaiting()) {
			this.healthBarTimer = 1000;
		}
		// While isWaiting() is true the enemy is kept alive at 1 health. Otherwise die() puts it
		// into the dying state and the kill is counted and paid (3 or 4 coins plus coinBonus)
		// once, because later hits return false in state 0.
		if (this.health <= 0) {
			if (!this.battle.isWaiting()) {
				die();
				GameConfig.killCount++;
				GameConfig.killMonster++;
				GameConfig.coins += GameScene.random.nextInt(2) + 3
						+ GameConfig.coinBonus;
				// Type six pays an extra 100 coins on top of the normal kill reward.
				if (this.type == 6) {
					GameConfig.coins += 100;
				}
			} else {
				this.health = 1;
			}
		}
		return true;
	}

	/**
	 * Extents are fractions of the sprite size measured from posX and posY. Width 100, leftExtent
	 * 0.3 and posX 400 give left = 370.
	 */
	public RectF updateBounds() {
		this.bounds.left = this.posX - (this.leftExtent * this.spriteWidth);
		this.bounds.right = this.posX + (this.rightExtent * this.spriteWidth);
		this.bounds.top = this.posY - (this.spriteHeight * this.topExtent);
		this.bounds.bottom = this.posY
				+ (this.spriteHeight * this.bottomExtent);
		return this.bounds;
	}

	public int getState() {
		return this.state;
	}

	public int getType() {
		return this.type;
	}

	public float getCenterX() {
		updateBounds();
		return (this.bounds.left + this.bounds.right) / 2.0f;
	}

	public float getCenterY() {
		updateBounds();
		return (this.bounds.top + this.bounds.bottom) / 2.0f;
	}

	public void highlight() {
		this.highlighted = true;
	}

	public void unhighlight() {
		this.highlighted = false;
	}

	/**
	 * The order is: spawn countdown, shot movement, speed recovery, status timers, health bar
	 * timer, per-type step, then flash decay. A burn tick therefore lands before the type's step
	 * in the same frame.
	 */
	public void update() {
		// spawnDelay stays negative after spawning, so this block is skipped from then on. The
		// tick that spawns the enemy continues into the rest of update.
		if (this.spawnDelay >= 0) {
			this.spawnDelay -= GameScene.getDelta();
			if (this.spawnDelay >= 0) {
				return;
			}
			this.state = 1;
		}
		this.ageTicks += GameScene.getDelta();
		if (this.isShooter) {
			// Vertical speed drops by throwSpeedX / 750 per ms, so the arc climbs and then falls,
			// with the angle following the velocity. Reaching scaled x 100 deals damage and pins x
			// exactly there. The equality test below relies on that pin to play the impactFrames
			// impact frames before x = 0 hides the projectile.
			if (this.type == 6) {
				if (this.shotPosition.x > ScalerHolder.instance
						.scaleWidth(100.0f)) {
					this.shotPosition.x = (int) (this.shotPosition.x - (GameScene
							.getDelta() * this.throwSpeedX));
					this.shotPosition.y = (int) (this.shotPosition.y + (GameScene
							.getDelta() * this.throwSpeedY));
					this.throwSpeedY -= (GameScene.getDelta() * this.throwSpeedX) / 750.0f;
					this.throwAngle = (float) Math.atan(this.throwSpeedY
							/ this.throwSpeedX);
					this.shotTimer += GameScene.getDelta();
					this.shotFrame = (this.shotTimer / 80)
							% this.shotFrames;
					if (this.shotPosition.x <= ScalerHolder.instance
							.scaleWidth(100.0f)) {
						this.gauge.applyDamage(this.attackDamage, true);
						this.shotPosition.x = (int) ScalerHolder.instance
								.scaleWidth(100.0f);
						this.shotTimer = 0;
					}
				}
				// During impact, frames past shotFrames advance every 80 ms. With impactFrames 4
				// the shot is parked at x = 0 after 320 ms.
				if (this.shotPosition.x == ((int) ScalerHolder.instance
						.scaleWidth(100.0f))) {
					this.shotTimer += GameScene.getDelta();
					this.shotFrame = (this.shotTimer / 80)
							+ this.shotFrames;
					if (this.shotFrame == this.shotFrames
							+ this.impactFrames) {
						this.shotPosition.x = 0;
					}
				}
			} else {
				// Straight shots travel left at 500 scaled units per second. Reaching scaled x 150
				// deals damage and pins x there.
				if (this.shotPosition.x > ScalerHolder.instance
						.scaleWidth(150.0f)) {
					this.shotPosition.x = (int) (this.shotPosition.x - ((ScalerHolder.instance
							.scaleWidth(500.0f) * GameScene.getDelta()) / 1000.0f));
					this.shotTimer += GameScene.getDelta();
					this.shotFrame = (this.shotTimer / 80)
							% this.shotFrames;
					if (this.shotPosition.x <= ScalerHolder.instance
							.scaleWidth(150.0f)) {
						this.gauge.applyDamage(this.attackDamage, true);
						this.shotPosition.x = (int) ScalerHolder.instance
								.scaleWidth(150.0f);
						this.shotTimer = 0;
					}
				}
				if (this.shotPosition.x == ((int) ScalerHolder.instance
						.scaleWidth(150.0f))) {
					this.shotTimer += GameScene.getDelta();
					this.shotFrame = (this.shotTimer / 80)
							+ this.shotFrames;
					if (this.shotFrame == this.shotFrames
							+ this.impactFrames) {
						this.shotPosition.x = 0;
					}
				}
			}
		}
		// Recovers 1 per 500 ms, so the 0.5 set by a hit is gone after 250 ms.
		if (this.speedScale < 1.0f) {
			this.speedScale += GameScene.getDelta() / 500.0f;
			if (this.speedScale > 1.0f) {
				this.speedScale = 1.0f;
			}
		}
		// A slow halves movement and animation speed. Its 4-frame effect cycle is replaced by the
		// 6-frame burn cycle below when both are active.
		if (this.slowTimer > 0) {
			this.slowTimer -= GameScene.getDelta();
			this.slowFactor = 0.5f;
			this.effectFrame = (int) (GameScene.getElapsed() / 80) % 4;
		} else {
			this.slowFactor = 1.0f;
		}
		if (this.stunTimer > 0) {
			this.stunTimer -= GameScene.getDelta();
		}
		// Each 480 ms effect cycle (6 frames of 80 ms) arms on frame 0 and, on frame 5, deals
		// burnDamage damage through takeHit mode 1.
		if (this.burnTimer > 0 || this.auraActive) {
			this.effectFrame = (int) (GameScene.getElapsed() / 80) % 6;
			if (this.burnTimer > 0) {
				this.burnTimer -= GameScene.getDelta();
				if (this.effectFrame == 0) {
					this.burnArmed = true;
				}
				if (this.effectFrame == 5 && this.burnArmed
						&& this.state != 0) {
					takeHit(this.burnDamage, 1);
					this.burnArmed = false;
				}
			}
		}
		if (this.healthBarTimer > 0) {
			this.healthBarTimer -= GameScene.getDelta();
		}
		// Each type runs exactly one state machine. A type above 6 would run none, and would only
		// count down timers.
		if (this.type < 4) {
			updateBasic();
		} else if (this.type == 4) {
			updateTypeFour();
		} else if (this.type == 5) {
			updateTypeFive();
		} else if (this.type == 6) {
			updateTypeSix();
		}
		// Clamping at 0 brings draw's tint back to plain white once the flash ends.
		if (this.hitFlashTimer > 0) {
			this.hitFlashTimer -= GameScene.getDelta();
			if (this.hitFlashTimer < 0) {
				this.hitFlashTimer = 0;
			}
		}
	}
}

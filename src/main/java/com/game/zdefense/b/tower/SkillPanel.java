/*
 * Runs the scrollable upgrade screen for three rows of tower tiles: five guns, two defenses and
 * two assists. Per-slot levels are kept in SkillLevels (28 to 32, 33 to 34, 36 to 37) and in saved
 * stats, and the next skill each slot upgrades is looked up from the saved level. A touch either
 * selects a tile, which updates the equip and upgrade buttons through selectSlot, or drags the
 * rows sideways. upgradeSkill buys a level, saves it and recomputes levels, costs and locks.
 * refresh sets levels, locks and, through open, the visible tile ranges and scroll limits.
 */
package com.game.zdefense.b.tower;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.game.render.ImageSprite;
import com.game.zdefense.GameActivity;
import com.game.zdefense.GameConfig;
import com.game.zdefense.GameImageTable;
import com.game.zdefense.GameScene;
import com.game.zdefense.ImageAssets;
import com.game.zdefense.SaveManager;
import com.game.zdefense.balance.SkillLevels;
import com.game.zdefense.enemy.Actor;

import javax.microedition.khronos.opengles.GL10;

public class SkillPanel
{
    /**
     * The slot arrays, origin, bounds and cover are static, so every instance shares them and each
     * constructor call replaces them.
     */
    private static ImageSprite cover;
    private EquipPanel equipPanel;
    private static TowerSprite[] gunSlots = new TowerSprite[5];
    private static TowerSprite[] defenseSlots = new TowerSprite[2];
    private static TowerSprite[] assistSlots = new TowerSprite[2];
    /**
     * These are inclusive index ranges of the tiles drawn and hit-tested in each row. All of them
     * are 0 until open sets them to the full rows.
     */
    private int gunStart;
    private int gunEnd;
    private int defenseStart;
    private int defenseEnd;
    private int assistStart;
    private int assistEnd;
    /**
     * These hold the selected index in each row, and the upgrade button and tile skill ids follow
     * them through selectSlot.
     */
    private int gunSelected;
    private int defenseSelected;
    private int assistSelected;
    /**
     * This is the screen position of the scrolling tile area in scaled pixels. Touch points are
     * mapped into tile space by adding scrollOffset and subtracting this origin.
     */
    private static float originX;
    private static float originY;
    /**
     * A press inside this scaled rectangle, from (148, 77) to (800, 400), starts a drag.
     */
    private static RectF bounds;
    /**
     * This is the horizontal scroll in scaled pixels, kept within minScroll and maxScroll by
     * scroll. open resets it to 0 and sets the limits to 0 and scaleWidth(550).
     */
    private float scrollOffset;
    private float minScroll;
    private float maxScroll;
    private boolean dragging;
    private float touchX;
    /**
     * This holds the last x and time seen during a drag. Each ACTION_MOVE measures from here and
     * then moves both forward.
     */
    private float dragStartX;
    private long dragStartTime;
    /**
     * Drag speed in pixels per second, positive when the finger moves left.
     */
    private float velocity;
    private long now;
    private int tabIndex;
    private int page;
    private TowerBuildButton upgradeButton;
    private DefenseEquipButton equipButton;
    
    public SkillPanel(final GameActivity activity, final GameImageTable imageTable, final EquipPanel equipPanel) {
        // Tile positions below are in tile space relative to this origin. Columns are 136 units
        // apart starting at 6, and the gun, defense and assist rows sit at y 220, 111 and 3.
        SkillPanel.originX = Actor.scaleWidth(148.0f);
        SkillPanel.originY = Actor.scaleUniform(77.0f);
        this.equipPanel = equipPanel;
        this.equipButton = new DefenseEquipButton(imageTable, this);
        this.upgradeButton = new TowerBuildButton(activity, imageTable, this);
        SkillPanel.cover = new ImageSprite(imageTable, GameImageTable.equip_cover_bg);
        SkillPanel.bounds = new RectF(Actor.scaleWidth(148.0f), Actor.scaleUniform(77.0f), Actor.scaleWidth(800.0f), Actor.scaleUniform(400.0f));
        // Each tile gets its row (0 gun, 1 defense, 2 assist), its next upgrade skill read from
        // saved stats, and its index within the row as the last argument.
        this.gunSlots[0] = new TowerSprite(imageTable, GameImageTable.gun1, 6.0f, 220.0f, 0, this.gunUpgradeSkill(0, true), 9, 0);
        this.gunSlots[1] = new TowerSprite(imageTable, GameImageTable.gun2, 142.0f, 220.0f, 0, this.gunUpgradeSkill(1, true), 9, 1);
        this.gunSlots[2] = new TowerSprite(imageTable, GameImageTable.gun3, 278.0f, 220.0f, 0, this.gunUpgradeSkill(2, true), 9, 2);
        this.gunSlots[3] = new TowerSprite(imageTable, GameImageTable.gun4, 414.0f, 220.0f, 0, this.gunUpgradeSkill(3, true), 9, 3);
        this.gunSlots[4] = new TowerSprite(imageTable, GameImageTable.gun5, 550.0f, 220.0f, 0, this.gunUpgradeSkill(4, true), 200, 4);
        this.defenseSlots[0] = new TowerSprite(imageTable, GameImageTable.defense1, 6.0f, 111.0f, 1, this.defenseUpgradeSkill(0, true), 9, 0);
        this.defenseSlots[1] = new TowerSprite(imageTable, GameImageTable.defense2, 142.0f, 111.0f, 1, this.defenseUpgradeSkill(1, true), 200, 1);
        this.assistSlots[0] = new TowerSprite(imageTable, 20, 6.0f, 3.0f, 2, this.assistUpgradeSkill(0, true), 9, 0);
        this.assistSlots[1] = new TowerSprite(imageTable, 21, 142.0f, 3.0f, 2, this.assistUpgradeSkill(1, true), 40, 1);
        // Gun slot 0 is selected so the equip and upgrade buttons start with a target. open later
        // reselects the slot of the equipped bow.
        this.selectSlot(0, 0);
    }
    
    /**
     * A positive delta moves the content left. With limits 0 and 550, offset 540 plus 30 gives
     * 570, which is clamped to 550, and offset 10 minus 30 is clamped to 0.
     */
    private void scroll(final float delta) {
        this.scrollOffset += delta;
        if (this.scrollOffset < this.minScroll) {
            this.scrollOffset = this.minScroll;
        }
        if (this.scrollOffset > this.maxScroll) {
            this.scrollOffset = this.maxScroll;
        }
    }
    
    /**
     * Row 0 is gun, 1 defense, 2 assist. skillId is the skill whose level rises. The per-slot
     * level always goes to the currently selected slot of that row, not to skillId. Gold is never
     * checked here; callers do that.
     */
    private void purchaseSkill(final int row, final int skillId, final int cost) {
        if (row == 0) {
            SkillLevels.setSkillLevel(skillId, SkillLevels.getSkillLevel(skillId) + 1);
            GameScene.sounds.play(ImageAssets.upgrade);
            // The level must be saved before selectSlot at the end, because the skill getters read
            // saved stats, not SkillLevels.
            SaveManager.setStat("skillLevel" + skillId, SkillLevels.getSkillLevel(skillId));
            this.spendGold(cost, true);
            // The tile's own upgrade runs first, and then the per-slot level at 28 plus the
            // selected gun rises, so slot 2 uses index 30.
            this.gunSlots[this.gunSelected].upgrade();
            SkillLevels.setSkillLevel(this.gunSelected + 28, SkillLevels.getSkillLevel(this.gunSelected + 28) + 1);
            SaveManager.setStat("gunSkillLevel" + this.gunSelected, SkillLevels.getSkillLevel(this.gunSelected + 28));
            // Reselecting recomputes the next upgrade skill from the level just saved and passes
            // it to the button and tile.
            this.selectSlot(0, this.gunSelected);
        }
        else if (row == 1) {
            SkillLevels.setSkillLevel(skillId, SkillLevels.getSkillLevel(skillId) + 1);
            GameScene.sounds.play(ImageAssets.upgrade);
            SaveManager.setStat("skillLevel" + skillId, SkillLevels.getSkillLevel(skillId));
            this.spendGold(cost, true);
            this.defenseSlots[this.defenseSelected].upgrade();
            // Defense per-slot levels use indexes 33 and 34, below 35, which holds the equipped
            // defense.
            SkillLevels.setSkillLevel(this.defenseSelected + 33, SkillLevels.getSkillLevel(this.defenseSelected + 33) + 1);
            SaveManager.setStat("defenseSkillLevel" + this.defenseSelected, SkillLevels.getSkillLevel(this.defenseSelected + 33));
            this.selectSlot(1, this.defenseSelected);
        }
        else if (row == 2) {
            SkillLevels.setSkillLevel(skillId, SkillLevels.getSkillLevel(skillId) + 1);
            GameScene.sounds.play(ImageAssets.upgrade);
            SaveManager.setStat("skillLevel" + skillId, SkillLevels.getSkillLevel(skillId));
            this.spendGold(cost, true);
            // At most one branch of the two chains fires, since skillId is a single value. Skills
            // 16 and 17 set the first magic equip (index 25) to 1 and 2. Skills 18 to 20 set the
            // second (index 26) to 0, 1 and 2, and each value is also saved.
            if (skillId == 16) {
                SkillLevels.setSkillLevel(25, 1);
                SaveManager.setStat("equipMagic0", 1);
            }
            else if (skillId == 17) {
                SkillLevels.setSkillLevel(25, 2);
                SaveManager.setStat("equipMagic0", 2);
            }
            if (skillId == 18) {
                SkillLevels.setSkillLevel(26, 0);
                SaveManager.setStat("equipMagic1", 0);
            }
            else if (skillId == 19) {
                SkillLevels.setSkillLevel(26, 1);
                SaveManager.setStat("equipMagic1", 1);
            }
            else if (skillId == 20) {
                SkillLevels.setSkillLevel(26, 2);
                SaveManager.setStat("equipMagic1", 2);
            }
            this.assistSlots[this.assistSelected].upgrade();
            // Assist per-slot levels use indexes 36 and 37.
            SkillLevels.setSkillLevel(this.assistSelected + 36, SkillLevels.getSkillLevel(this.assistSelected + 36) + 1);
            SaveManager.setStat("assistSkillLevel" + this.assistSelected, SkillLevels.getSkillLevel(this.assistSelected + 36));
            this.selectSlot(2, this.assistSelected);
        }
    }
    
    /**
     * Gold goes down by amount and costCoin keeps a running total spent. Both are saved at once so they
     * stay in step.
     */
    private void spendGold(final int amount, final boolean b) {
        GameConfig.gold -= amount;
        GameConfig.costCoin += amount;
        SaveManager.setStat("gold", GameConfig.gold);
        SaveManager.setStat("costCoin", GameConfig.costCoin);
    }
    
    // The skill a gun slot upgrades next, chosen by its saved skill level.
    private int gunUpgradeSkill(final int slot, final boolean b) {
        int skill = 7;
        // Only the saved stat decides the skill. Levels not listed keep 7; for example, slot 0 at
        // level 8 gives 9, and slot 0 at level 2 gives 7.
        final int level = SaveManager.getSavedStat("gunSkillLevel" + slot);
        // A slot number outside 0 to 4 skips every branch and gets 7.
        if (slot == 0) {
            switch (level) {
                default: {
                    break;
                }
                case 7:
                case 3:
                case 5:
                case 1: {
                    skill = 8;
                    break;
                }
                case 8: {
                    skill = 9;
                    break;
                }
            }
        }
        else if (slot == 1) {
            switch (level) {
                default: {
                    break;
                }
                case 6:
                case 4: {
                    skill = 8;
                    break;
                }
                case 7: {
                    skill = 9;
                    break;
                }
                case 2: {
                    skill = 10;
                    break;
                }
                case 1: {
                    skill = 8;
                    break;
                }
            }
        }
        else if (slot == 2) {
            switch (level) {
                default: {
                    break;
                }
                case 6:
                case 4:
                case 2:
                case 0: {
                    skill = 8;
                    break;
                }
                case 7: {
                    skill = 9;
                    break;
                }
            }
        }
        else if (slot == 3) {
            // For slot 3, level 3 gives 13 and level 4 gives 10.
            switch (level) {
                default: {
                    break;
                }
                case 2:
                case 0: {
                    skill = 8;
                    break;
                }
                case 3: {
                    skill = 13;
                    break;
                }
                case 4: {
                    skill = 10;
                    break;
                }
                case 8:
                case 6: {
                    skill = 8;
                    break;
                }
            }
        }
        else if (slot == 4) {
            // Slot 4 has the longest table. Level 36 gives 13, level 12 gives 10, level 67 gives 9
            // and level 0 gives 9.
            switch (level) {
                default: {
                    break;
                }
                case 0: {
                    skill = 9;
                    break;
                }
                case 8:
                case 6:
                case 4:
                case 2: {
                    skill = 8;
                    break;
                }
                case 40:
                case 29:
                case 12: {
                    skill = 10;
                    break;
                }
                case 31:
                case 28:
                case 26:
                case 24:
                case 22:
                case 20:
                case 18:
                case 16:
                case 14:
                case 11: {
                    skill = 8;
                    break;
                }
                case 67:
                case 9: {
                    skill = 9;
                    break;
                }
                case 78:
                case 58:
                case 36: {
                    skill = 13;
                    break;
                }
            }
        }
        return skill;
    }
    
    // A gun slot stays locked until the one before it reaches level 9.
    private void updateGunLocks() {
        // The first slot under level 9 and every slot before it are unlocked, and all later slots
        // locked. For example, levels 9, 9, 4, 0, 0 lock slots 3 and 4 only. If all five are
        // at 9 or higher, no branch runs and the flags keep their previous values.
        if (this.gunSlots[0].getLevel() < 9) {
            this.gunSlots[0].setLocked(false);
            this.gunSlots[1].setLocked(true);
            this.gunSlots[2].setLocked(true);
            this.gunSlots[3].setLocked(true);
            this.gunSlots[4].setLocked(true);
        }
        else if (this.gunSlots[1].getLevel() < 9) {
            this.gunSlots[0].setLocked(false);
            this.gunSlots[1].setLocked(false);
            this.gunSlots[2].setLocked(true);
            this.gunSlots[3].setLocked(true);
            this.gunSlots[4].setLocked(true);
        }
        else if (this.gunSlots[2].getLevel() < 9) {
            this.gunSlots[0].setLocked(false);
            this.gunSlots[1].setLocked(false);
            this.gunSlots[2].setLocked(false);
            this.gunSlots[3].setLocked(true);
            this.gunSlots[4].setLocked(true);
        }
        else if (this.gunSlots[3].getLevel() < 9) {
            this.gunSlots[0].setLocked(false);
            this.gunSlots[1].setLocked(false);
            this.gunSlots[2].setLocked(false);
            this.gunSlots[3].setLocked(false);
            this.gunSlots[4].setLocked(true);
        }
        else if (this.gunSlots[4].getLevel() < 9) {
            this.gunSlots[0].setLocked(false);
            this.gunSlots[1].setLocked(false);
            this.gunSlots[2].setLocked(false);
            this.gunSlots[3].setLocked(false);
            this.gunSlots[4].setLocked(false);
        }
    }
    
    /**
     * Each row keeps its own selected index, so picking in one row leaves the others' choices
     * intact. The upgrade button and the slot are both fed the same skill id.
     */
    private void selectSlot(final int row, final int slot) {
        // slot is not range-checked, so it must lie within the row's array (0 to 4, 0 to 1, 0 to
        // 1). A row other than 0, 1 or 2 changes nothing.
        if (row == 0) {
            this.gunSelected = slot;
            this.equipButton.setSlot(0, slot, true);
            this.upgradeButton.onSelect(0, this.gunUpgradeSkill(slot, false), slot, true);
            this.gunSlots[slot].setSkillId(this.gunUpgradeSkill(slot, false));
        }
        else if (row == 1) {
            this.defenseSelected = slot;
            this.equipButton.setSlot(1, slot, true);
            this.upgradeButton.onSelect(1, this.defenseUpgradeSkill(slot, false), slot, true);
            this.defenseSlots[slot].setSkillId(this.defenseUpgradeSkill(slot, false));
        }
        else if (row == 2) {
            this.assistSelected = slot;
            this.equipButton.setSlot(2, slot, true);
            this.upgradeButton.onSelect(2, this.assistUpgradeSkill(slot, false), slot, true);
            this.assistSlots[slot].setSkillId(this.assistUpgradeSkill(slot, false));
        }
    }
    
    private int defenseUpgradeSkill(final int slot, final boolean b) {
        int skill;
        final int baseSkill = skill = 6;
        final int level = SaveManager.getSavedStat("defenseSkillLevel" + slot);
        // For slot 0, the empty default falls through into the first case group, so unlisted
        // levels give 5, as do levels 1, 4 and 6. Levels 0, 3, 5 and 8 give 6, and levels 2 and 7
        // give 0.
        if (slot == 0) {
            switch (level) {
                default: {}
                case 1:
                case 4:
                case 6: {
                    skill = baseSkill - 1;
                    break;
                }
                case 8:
                case 5:
                case 3:
                case 0: {
                    skill = baseSkill;
                    break;
                }
                case 2:
                case 7: {
                    skill = 0;
                    break;
                }
            }
        }
        else {
            // Every slot other than 0 starts at 5, and only slot 1 has a table. There, level 9
            // gives 4, level 12 gives 0, level 13 gives 6 and level 14 gives 5.
            skill = 5;
            if (slot == 1) {
                switch (level) {
                    default: {
                        skill = 5;
                        break;
                    }
                    case 9: {
                        skill = 4;
                        break;
                    }
                    case 46:
                    case 41:
                    case 38:
                    case 33:
                    case 28:
                    case 25:
                    case 20:
                    case 15:
                    case 12:
                    case 7:
                    case 4: {
                        skill = 0;
                        break;
                    }
                    case 45:
                    case 43:
                    case 40:
                    case 37:
                    case 35:
                    case 32:
                    case 30:
                    case 27:
                    case 24:
                    case 22:
                    case 19:
                    case 17:
                    case 14:
                    case 11:
                    case 8:
                    case 6:
                    case 3:
                    case 0: {
                        skill = 5;
                        break;
                    }
                    case 44:
                    case 42:
                    case 39:
                    case 36:
                    case 34:
                    case 31:
                    case 29:
                    case 26:
                    case 23:
                    case 21:
                    case 18:
                    case 16:
                    case 13:
                    case 10:
                    case 5:
                    case 2: {
                        skill = baseSkill;
                        break;
                    }
                }
            }
        }
        return skill;
    }
    
    private void updateDefenseLock() {
        // The second defense slot is locked until the first reaches level 9. updateAssistLock
        // applies the same rule to assist.
        if (this.defenseSlots[0].getLevel() < 9) {
            this.defenseSlots[1].setLocked(true);
        }
        else {
            this.defenseSlots[1].setLocked(false);
        }
    }
    
    private int assistUpgradeSkill(final int slot, final boolean b) {
        // A slot other than 0 or 1, or a level missing from its table, keeps 14.
        int skill = 14;
        final int level = SaveManager.getSavedStat("assistSkillLevel" + slot);
        if (slot == 0) {
            // This switch has no default. Levels 0, 1, 3 and 4 give 15, levels 7 and 8 give 16,
            // and level 2, for example, stays 14.
            switch (level) {
                case 4:
                case 3:
                case 1:
                case 0: {
                    skill = 15;
                    break;
                }
                case 8:
                case 7: {
                    skill = 16;
                    break;
                }
            }
        }
        else if (slot == 1) {
            // Levels 0 to 2 give 18 and 3 to 5 give 19. After that the results alternate: 6, 8 and
            // 10 give 17, while 7, 9 and 11 give 20.
            switch (level) {
                case 6:
                case 8:
                case 10: {
                    skill = 17;
                    break;
                }
                default: {
                    break;
                }
                case 7:
                case 9:
                case 11: {
                    skill = 20;
                    break;
                }
                case 0:
                case 1:
                case 2: {
                    skill = 18;
                    break;
                }
                case 3:
                case 4:
                case 5: {
                    skill = 19;
                    break;
                }
            }
        }
        return skill;
    }
    
    private void updateAssistLock() {
        if (this.assistSlots[0].getLevel() < 9) {
            this.assistSlots[1].setLocked(true);
        }
        else {
            this.assistSlots[1].setLocked(false);
        }
    }
    
    /**
     * The selection frames on all three current selections are hidden before reselecting. Only the
     * gun slot matching the equipped bow (skill 24) gets its frame shown.
     */
    private void open(final int page) {
        this.page = page;
        // Scroll and velocity are reset, so each opening starts at the left edge and at rest.
        this.scrollOffset = 0.0f;
        this.gunSlots[this.gunSelected].deselect();
        this.defenseSlots[this.defenseSelected].deselect();
        this.assistSlots[this.assistSelected].deselect();
        this.velocity = 0.0f;
        // The ranges are inclusive and cover each whole row: guns 0 to 4, defenses 0 to 1 and
        // assists 0 to 1.
        this.gunStart = 0;
        this.gunEnd = 4;
        this.minScroll = 0.0f;
        this.maxScroll = Actor.scaleWidth(550.0f);
        // fromEquipId turns the equipped bow id into its slot, for example 21 into 3, and that
        // slot becomes the gun selection.
        this.selectSlot(0, this.fromEquipId(SkillLevels.getSkillLevel(24)));
        this.gunSlots[this.gunSelected].select();
        this.defenseStart = 0;
        this.defenseEnd = 1;
        this.assistStart = 0;
        this.assistEnd = 1;
    }
    
    // Maps a bow slot index to its stored equip id (0 or 19..22).
    private int toEquipId(final int slot) {
        // Slots outside 0 to 4 also give 0. fromEquipId reverses this on the five pairs, so slot 3
        // goes to 21 and back to 3.
        int id = 0;
        if (slot != 0) {
            if (slot == 1) {
                id = 19;
            }
            else if (slot == 2) {
                id = 20;
            }
            else if (slot == 3) {
                id = 21;
            }
            else if (slot == 4) {
                id = 22;
            }
        }
        return id;
    }
    
    private int fromEquipId(final int id) {
        // Any other id, such as 23, gives slot 0.
        int slot = 0;
        if (id != 0) {
            if (id == 19) {
                slot = 1;
            }
            else if (id == 20) {
                slot = 2;
            }
            else if (id == 21) {
                slot = 3;
            }
            else if (id == 22) {
                slot = 4;
            }
        }
        return slot;
    }
    
    /**
     * Row 0 is gun, 1 is defense, and any other value is assist. slot must be within that row's
     * length.
     */
    public TowerSprite getSlot(final int row, final int slot) {
        TowerSprite tile = null;
        if (row == 0) {
            tile = SkillPanel.gunSlots[slot];
        }
        else if (row == 1) {
            tile = SkillPanel.defenseSlots[slot];
        }
        else {
            tile = SkillPanel.assistSlots[slot];
        }
        return tile;
    }
    
    public void refresh() {
        // Levels come from SkillLevels before the locks are computed, because the lock checks read
        // tile levels.
        for (int i = 0; i < SkillPanel.gunSlots.length; ++i) {
            SkillPanel.gunSlots[i].setLevel(SkillLevels.getSkillLevel(i + 28));
        }
        for (int j = 0; j < SkillPanel.defenseSlots.length; ++j) {
            SkillPanel.defenseSlots[j].setLevel(SkillLevels.getSkillLevel(j + 33));
        }
        for (int k = 0; k < SkillPanel.assistSlots.length; ++k) {
            SkillPanel.assistSlots[k].setLevel(SkillLevels.getSkillLevel(k + 36));
        }
        this.updateGunLocks();
        this.updateDefenseLock();
        this.updateAssistLock();
        // Re-equipping the current bow saves it again, updates EquipPanel and plays the click
        // sound.
        this.equipBow(this.fromEquipId(SkillLevels.getSkillLevel(24)));
        this.setTab(0);
        // open runs last, after setTab. It resets the scroll and selects the slot of the equipped
        // bow.
        this.open(0);
    }
    
    /**
     * slot is a gun index from 0 to 4. The saved stat and skill level 24 take the equip id, while
     * EquipPanel takes the index, so slot 2 saves 20 and shows gun 2.
     */
    public void equipBow(final int slot) {
        SaveManager.setStat("equipBow", this.toEquipId(slot));
        SkillLevels.setSkillLevel(24, this.toEquipId(slot));
        this.equipPanel.setBow(slot);
        GameScene.sounds.play(ImageAssets.click);
    }
    
    /**
     * When plainCost is true the threshold is cost gold. Otherwise the threshold is cost × 300, so
     * cost = 2 needs at least 600. The refresh below runs whether or not the purchase happened.
     */
    public void upgradeSkill(final int row, final int skillId, final int cost, final boolean plainCost) {
        if (plainCost) {
            if (GameConfig.gold >= cost) {
                this.purchaseSkill(row, skillId, cost);
            }
        }
        else if (GameConfig.gold >= cost * 300) {
            this.purchaseSkill(row, skillId, cost);
        }
        this.equipPanel.resetEquipFlags();
        // Each loop starts at that row's selected index, so with gunSelected 2 only gun slots 2, 3
        // and 4 get fresh levels and costs.
        for (int i = this.gunSelected; i < SkillPanel.gunSlots.length; ++i) {
            SkillPanel.gunSlots[i].setLevel(SkillLevels.getSkillLevel(i + 28));
            SkillPanel.gunSlots[i].refreshUpgradeCost();
        }
        for (int j = this.defenseSelected; j < SkillPanel.defenseSlots.length; ++j) {
            SkillPanel.defenseSlots[j].setLevel(SkillLevels.getSkillLevel(j + 33));
            SkillPanel.defenseSlots[j].refreshUpgradeCost();
        }
        for (int k = this.assistSelected; k < SkillPanel.assistSlots.length; ++k) {
            SkillPanel.assistSlots[k].setLevel(SkillLevels.getSkillLevel(k + 36));
            SkillPanel.assistSlots[k].refreshUpgradeCost();
        }
        // Locks are recomputed after the levels, so a slot that reaches level 9 unlocks the next
        // one in the same call.
        this.updateGunLocks();
        this.updateDefenseLock();
        this.updateAssistLock();
    }
    
    public void draw(final GL10 gl10) {
        gl10.glPushMatrix();
        // Only the slot rows move with scrollOffset. The cover, equip button and upgrade button are drawn
        // after the pop, so they stay fixed and on top.
        gl10.glTranslatef(SkillPanel.originX - this.scrollOffset, SkillPanel.originY, 0.0f);
        // The ranges are inclusive. Until open has run they are 0 to 0, so only the first tile of
        // each row is drawn.
        for (int i = this.gunStart; i <= this.gunEnd; ++i) {
            SkillPanel.gunSlots[i].draw(gl10);
        }
        for (int j = this.defenseStart; j <= this.defenseEnd; ++j) {
            SkillPanel.defenseSlots[j].draw(gl10);
        }
        for (int k = this.assistStart; k <= this.assistEnd; ++k) {
            SkillPanel.assistSlots[k].draw(gl10);
        }
        gl10.glPopMatrix();
        SkillPanel.cover.draw(gl10);
        this.equipButton.draw(gl10);
        this.upgradeButton.draw(gl10);
    }
    
    /**
     * Returns false when the touch was consumed and true when it was not. The equip button and
     * upgrade button are asked first, and a false from either ends handling here.
     */
    public boolean onTouch(final MotionEvent event, final float x, final float y, final float x2, final float y2) {
        boolean result = true;
        if (!this.equipButton.onTouchEvent(event, x, y, x2, y2)) {
            result = false;
        }
        else if (!this.upgradeButton.onTouchEvent(event, x, y, x2, y2)) {
            result = false;
        }
        else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // The drag starts before the tile tests, so a press on a tile both selects it
                    // and lets later moves scroll the rows.
                    if (SkillPanel.bounds.contains(x, y)) {
                        this.dragging = true;
                        this.touchX = x;
                        this.dragStartX = x;
                        this.dragStartTime = System.currentTimeMillis();
                        for (int i = this.gunStart; i <= this.gunEnd; ++i) {
                            // Screen x is mapped into tile space by adding scrollOffset and
                            // subtracting originX. For example, offset 100, x 300 and originX 148
                            // give 252.
                            if (SkillPanel.gunSlots[i].containsPoint(this.scrollOffset + x - SkillPanel.originX, y - SkillPanel.originY)) {
                                // All three current frames are cleared first, so afterwards only
                                // the newly selected tile carries a frame.
                                this.defenseSlots[this.defenseSelected].deselect();
                                this.gunSlots[this.gunSelected].deselect();
                                this.assistSlots[this.assistSelected].deselect();
                                this.selectSlot(0, i);
                                this.gunSlots[i].select();
                                result = false;
                                return result;
                            }
                        }
                        for (int j = this.defenseStart; j <= this.defenseEnd; ++j) {
                            if (SkillPanel.defenseSlots[j].containsPoint(this.scrollOffset + x - SkillPanel.originX, y - SkillPanel.originY)) {
                                this.gunSlots[this.gunSelected].deselect();
                                this.defenseSlots[this.defenseSelected].deselect();
                                this.assistSlots[this.assistSelected].deselect();
                                this.selectSlot(1, j);
                                this.defenseSlots[j].select();
                                result = false;
                                return result;
                            }
                        }
                        for (int k = this.assistStart; k <= this.assistEnd; ++k) {
                            if (SkillPanel.assistSlots[k].containsPoint(this.scrollOffset + x - SkillPanel.originX, y - SkillPanel.originY)) {
                                this.gunSlots[this.gunSelected].deselect();
                                this.defenseSlots[this.defenseSelected].deselect();
                                this.assistSlots[this.assistSelected].deselect();
                                this.selectSlot(2, k);
                                this.assistSlots[k].select();
                                result = false;
                                // This loop leaves by break instead of return, but the outcome is
                                // the same, since false is returned at the end.
                                break;
                            }
                        }
                        break;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (this.dragging) {
                        this.touchX = x;
                        this.now = System.currentTimeMillis();
                        this.scroll(this.dragStartX - this.touchX);
                        if (this.now - this.dragStartTime > 0L) {
                            // Velocity is in pixels per second since the last move event, so 30
                            // pixels over 15 ms gives 2000. A zero interval leaves the previous
                            // velocity unchanged.
                            this.velocity = (this.dragStartX - this.touchX) * 1000.0f / (this.now - this.dragStartTime);
                        }
                        // The reference point moves forward on every move event, so the next delta
                        // covers only new motion.
                        this.dragStartTime = this.now;
                        this.dragStartX = this.touchX;
                        // A move counts as consumed only while a drag is active.
                        result = false;
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    if (this.dragging) {
                        this.now = System.currentTimeMillis();
                        // A release more than 300 ms after the last move counts as a stop and
                        // clears the velocity.
                        if (this.now - this.dragStartTime > 300L) {
                            this.velocity = 0.0f;
                        }
                        this.dragging = false;
                    }
                    break;
                }
            }
        }
        return result;
    }
    
    public void setTab(final int tabIndex) {
        this.tabIndex = tabIndex;
    }
    
    public void setDefense(final int defense) {
        // The choice is written to the saved stat, skill level 35 and EquipPanel together, so
        // EquipPanel.refresh later reads the same value.
        SaveManager.setStat("equipDefense", defense);
        SkillLevels.setSkillLevel(35, defense);
        this.equipPanel.setDefense(defense);
        GameScene.sounds.play(ImageAssets.click);
    }
}

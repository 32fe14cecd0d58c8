/*
 * Shows the equipped bow and defense item as sprites and passes taps on them to the HUD scene.
 * refresh reads the equipped bow from skill level 24 and the defense choice from the saved
 * "equipDefense" stat. After that, SkillPanel pushes each change through setBow and setDefense.
 * Only the bow and defense sprites are drawn and hit-tested.
 */
package com.game.zdefense.b.tower;

import android.view.MotionEvent;

import com.game.zdefense.GameImageTable;
import com.game.zdefense.SaveManager;
import com.game.zdefense.balance.SkillLevels;
import com.game.zdefense.enemy.Actor;
import com.game.zdefense.scene.HudScene;

import javax.microedition.khronos.opengles.GL10;

public class EquipPanel
{
    private FadingSprite bowSlot;
    private FadingSprite defenseSlot;
    private FadingSprite assistSlot;
    private int selected;
    private HudScene scene;
    
    public EquipPanel(final GameImageTable imageTable, final HudScene scene) {
        this.scene = scene;
        // Positions are unscaled: the three sprites share x 30 and are stacked at y 298, 187 and
        // 79.
        this.bowSlot = new FadingSprite(imageTable, 0, 30.0f, 298.0f, true);
        this.defenseSlot = new FadingSprite(imageTable, 0, 30.0f, 187.0f, false);
        this.assistSlot = new FadingSprite(imageTable, 0, 30.0f, 79.0f, false);
    }
    
    // Maps a stored bow equip id (0 or 19..22) to its slot index.
    private int toEquipIndex(final int id) {
        // Ids other than 0 and 19 to 22 also fall back to slot 0, so 23 maps to 0. This is the
        // same mapping as SkillPanel.fromEquipId.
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
    
    public void refresh() {
        this.selected = 0;
        this.bowSlot.showGun(this.toEquipIndex(SkillLevels.getSkillLevel(24)));
        // Any nonzero saved value shows defense sprite 1, so saved values 1 and 2 look the same
        // here.
        if (SaveManager.getSavedStat("equipDefense") == 0) {
            this.defenseSlot.showDefense(0);
        }
        else {
            this.defenseSlot.showDefense(1);
        }
        this.resetEquipFlags();
    }
    
    public void setBow(final int gun) {
        this.bowSlot.showGun(gun);
    }
    
    public void draw(final GL10 gl10) {
        this.bowSlot.draw(gl10);
        this.defenseSlot.draw(gl10);
    }
    
    /**
     * Returns true only when a slot was hit on ACTION_DOWN, which is the reverse of
     * SkillPanel.onTouch, where false means consumed. Moves, ups and misses return false.
     */
    public boolean onTouch(final MotionEvent event, final float x, final float y, final float x2, final float y2) {
        // Action 0 is ACTION_DOWN. Either slot forwards the same fixed scaled point (20, 140), so
        // the scene cannot tell which slot was hit.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.bowSlot.hitTest(x, y)) {
                this.scene.onTouch(event, Actor.scaleWidth(20.0f), Actor.scaleUniform(140.0f), 0.0f, 0.0f);
                return true;
            }
            if (this.defenseSlot.hitTest(x, y)) {
                this.scene.onTouch(event, Actor.scaleWidth(20.0f), Actor.scaleUniform(140.0f), 0.0f, 0.0f);
                return true;
            }
        }
        return false;
    }
    
    public void resetEquipFlags() {
        for (int i = 0; i < 3; ++i) {
            SkillLevels.getSkillLevel(i + 15);
            SkillLevels.getSkillLevel(i + 18);
            SkillLevels.getSkillLevel(i + 21);
        }
    }
    
    /**
     * SkillPanel.setDefense calls this after saving the choice, so the sprite follows the stored
     * value.
     */
    public void setDefense(final int defense) {
        this.defenseSlot.showDefense(defense);
    }
}

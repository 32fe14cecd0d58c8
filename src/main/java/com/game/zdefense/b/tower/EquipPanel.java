package com.game.zdefense.b.tower;

import android.view.MotionEvent;

import com.game.zdefense.GameImageTable;
import com.game.zdefense.SaveManager;
import com.game.zdefense.balance.SkillLevels;
import com.game.zdefense.enemy.Actor;
import com.game.zdefense.scene.EquipScene;

import javax.microedition.khronos.opengles.GL10;

/**
 * Left-hand equipped-item panel. The bow slot's sprite is built with true and the others with
 * false. draw covers only the bow and defense slots.
 */
public class EquipPanel
{
    private FadingSprite bowSlot;
    private FadingSprite defenseSlot;
    private FadingSprite assistSlot;
    private int selected;
    private EquipScene callback;
    
    public EquipPanel(final GameImageTable imageTable, final EquipScene callback) {
        this.callback = callback;
        this.bowSlot = new FadingSprite(imageTable, 0, 30.0f, 298.0f, true);
        this.defenseSlot = new FadingSprite(imageTable, 0, 30.0f, 187.0f, false);
        this.assistSlot = new FadingSprite(imageTable, 0, 30.0f, 79.0f, false);
    }
    
    // Maps a stored bow equip id (0 or 19..22) to its slot index.
    private int toEquipIndex(final int n) {
        int n2 = 0;
        if (n != 0) {
            if (n == 19) {
                n2 = 1;
            }
            else if (n == 20) {
                n2 = 2;
            }
            else if (n == 21) {
                n2 = 3;
            }
            else if (n == 22) {
                n2 = 4;
            }
        }
        return n2;
    }
    
    public void refresh() {
        this.selected = 0;
        this.bowSlot.startEffect(this.toEquipIndex(SkillLevels.getSkillLevel(24)));
        // Any nonzero saved defense id collapses to effect 1.
        if (SaveManager.getSavedStat("equipDefense") == 0) {
            this.defenseSlot.startAltEffect(0);
        }
        else {
            this.defenseSlot.startAltEffect(1);
        }
        this.resetEquipFlags();
    }
    
    public void setBow(final int effect) {
        this.bowSlot.startEffect(effect);
    }
    
    public void draw(final GL10 gl10) {
        this.bowSlot.draw(gl10);
        this.defenseSlot.draw(gl10);
    }
    
    public boolean onTouch(final MotionEvent motionEvent, final float n, final float n2, final float n3, final float n4) {
        // Action 0 is ACTION_DOWN. Either slot forwards the same fixed scaled point (20, 140), so
        // the callback cannot tell which slot was hit.
        if (motionEvent.getAction() == 0) {
            if (this.bowSlot.hitTest(n, n2)) {
                this.callback.onTouch(motionEvent, Actor.scaleWidth(20.0f), Actor.scaleUniform(140.0f), 0.0f, 0.0f);
                return true;
            }
            if (this.defenseSlot.hitTest(n, n2)) {
                this.callback.onTouch(motionEvent, Actor.scaleWidth(20.0f), Actor.scaleUniform(140.0f), 0.0f, 0.0f);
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
    
    public void setDefense(final int effect) {
        this.defenseSlot.startAltEffect(effect);
    }
}

/*
 * Keeps the current upgrade level of every skill in one static 40-slot array indexed by skill id.
 * loadSkillLevels fills that array from saved stats. The getters and setters read and write it
 * directly, and their one-argument overloads forward with protect set to true.
 */
package com.game.zdefense.balance;

import com.game.zdefense.SaveManager;

// ═══════════════════════════════════════════════════════════
// SkillLevels — current skill upgrade level for each skill.
// ═══════════════════════════════════════════════════════════
public class SkillLevels {
	/**
	 * Slots 0-38 are filled by loadSkillLevels; slot 39 is never set here and stays 0. Any index
	 * outside 0-39 throws ArrayIndexOutOfBoundsException.
	 */
	private static int[] skillLevels=new int[40];
	public static int getSkillLevel(int skill) {return getSkillLevel(skill,true);}
	public static int getSkillLevel(int skill,boolean protect) {
		return skillLevels[skill];
	}
	/**
	 * Slot layout: 0-23 skillLevelN, 24 equipBow, 25-27 equipMagic0-2, 28-32 gunSkillLevel0-4,
	 * 33-34 defenseSkillLevel0-1, 35 equipDefense, 36-37 assistSkillLevel0-1, 38 equipAssist.
	 */
	public static void loadSkillLevels() {
		setSkillLevel(24,SaveManager.getSavedStat("equipBow"));
		setSkillLevel(25,SaveManager.getSavedStat("equipMagic0"));
		setSkillLevel(26,SaveManager.getSavedStat("equipMagic1"));
		setSkillLevel(27,SaveManager.getSavedStat("equipMagic2"));
		for(int i=0;i<24;i++)setSkillLevel(i,SaveManager.getSavedStat("skillLevel"+i));
		for(int i=0;i<5;i++)setSkillLevel(i+28,SaveManager.getSavedStat("gunSkillLevel"+i));
		for(int i=0;i<2;i++)setSkillLevel(i+33,SaveManager.getSavedStat("defenseSkillLevel"+i));
		setSkillLevel(35,SaveManager.getSavedStat("equipDefense"));
		for(int i=0;i<2;i++)setSkillLevel(i+36,SaveManager.getSavedStat("assistSkillLevel"+i));
		setSkillLevel(38,SaveManager.getSavedStat("equipAssist"));
	}
	public static void setSkillLevel(int index,int val) {setSkillLevel(index,val,true);}
	public static void setSkillLevel(int index,int val,boolean protect) {
		skillLevels[index]=val;
	}
}

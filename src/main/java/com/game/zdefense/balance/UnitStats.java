/*
 * Computes unit and skill stats from small static tables filled once at class load. getValueAt
 * picks a table by stat index and adds the stored skill level for that index from SkillLevels to
 * the caller's level. For most stats it then returns table[0] + combined * table[1]. Armor, damage
 * percent and energy bend that line, and indexes 3, 6 and 10 give -1 at combined level 0. getValue
 * asks for the stat at caller level 0.
 */
package com.game.zdefense.balance;

public class UnitStats {

	private static int[] wallHealthTable;
	private static int[] iceTable;
	private static int[] fireTable;
	private static int[] lightTable;
	private static int[] mortarTable;
	private static int[] defenseDamageTable;
	private static int[] splashTable;
	private static int[] gunDamageTable;
	private static int[] fireRateTable;
	private static int[] critTable;
	private static int[] armorTable;
	private static int[] damagePercentTable;
	private static int[] bonusExpTable;
	private static int[] knockbackTable;
	private static int[] energyTable;

	/**
	 * The result depends only on the stored skill level for the index.
	 */
	public static int getValue(int index) {
		return UnitStats.getValueAt(index, 0);
	}

	/**
	 * Example for index 2 with combined level 3: 20 + 3 * 5 = 35. Only entries 0 and 1 of each
	 * four-entry table are read here.
	 */
	public static int getValueAt(int index, int level) {
		switch (index) {
		case 0:
			return UnitStats.wallHealthTable[0] + (level + SkillLevels.getSkillLevel(0))
					* UnitStats.wallHealthTable[1];
		case 1:
			return UnitStats.iceTable[0] + (level + SkillLevels.getSkillLevel(1)) * UnitStats.iceTable[1];
		case 2:
			return UnitStats.fireTable[0] + (level + SkillLevels.getSkillLevel(2)) * UnitStats.fireTable[1];
		case 3:
			// Combined level 0 skips the formula and ends at the -1 below, not at the base of 10.
			if ((level + SkillLevels.getSkillLevel(3)) != 0) {
				return UnitStats.lightTable[0] + (level + SkillLevels.getSkillLevel(3))
						* UnitStats.lightTable[1];
			}
			break;
		case 4:
			return UnitStats.mortarTable[0] + (level + SkillLevels.getSkillLevel(4))
					* UnitStats.mortarTable[1];
		case 5:
			return UnitStats.defenseDamageTable[0] + (level + SkillLevels.getSkillLevel(5))
					* UnitStats.defenseDamageTable[1];
		case 6:
			// Same zero rule as index 3; combined 2 gives 5 + 2 * 5 = 15.
			if ((level + SkillLevels.getSkillLevel(6)) != 0) {
				return UnitStats.splashTable[0] + (level + SkillLevels.getSkillLevel(6))
						* UnitStats.splashTable[1];
			}
			break;
		case 7:
			return UnitStats.gunDamageTable[0] + (level + SkillLevels.getSkillLevel(7)) * UnitStats.gunDamageTable[1];
		case 8:
			return UnitStats.fireRateTable[0] + (level + SkillLevels.getSkillLevel(8)) * UnitStats.fireRateTable[1];
		case 9:
			return UnitStats.critTable[0] + (level + SkillLevels.getSkillLevel(9))
					* UnitStats.critTable[1];
		case 10:
			final int armorLevel = level + SkillLevels.getSkillLevel(10);
			// Armor also gives -1 at combined level 0.
			if (armorLevel != 0) {
				// Above 14 the value is armorLevel + 61. Level 14 gives 5 + 14 * 5 = 75, so level 15
				// gives 76, one more per level after that.
				if (armorLevel > 14) {
					return (armorLevel + 75) + (-14);
				} else {
					// Combined levels up to 14 use the line, so 3 gives 5 + 3 * 5 = 20.
					return UnitStats.armorTable[0] + armorLevel * UnitStats.armorTable[1];
				}
			}
			break;
		case 11:
			// Level 0 gives 100. Levels 1..16 read damagePercentTable[n - 1]. Above 16 the value is 75 + 2
			// * (n - 16), so 17 gives 77, continuing from the last entry of 75.
			if ((level + SkillLevels.getSkillLevel(11)) == 0) {
				return 100;
			} else if ((level + SkillLevels.getSkillLevel(11)) > UnitStats.damagePercentTable.length) {
				return 75 + (((SkillLevels.getSkillLevel(11) - UnitStats.damagePercentTable.length) + level) * 2);
			} else {
				return UnitStats.damagePercentTable[(level + SkillLevels.getSkillLevel(11)) - 1];
			}
		case 12:
			return UnitStats.bonusExpTable[0] + (level + SkillLevels.getSkillLevel(12)) * UnitStats.bonusExpTable[1];
		case 13:
			return UnitStats.knockbackTable[0] + (level + SkillLevels.getSkillLevel(13)) * UnitStats.knockbackTable[1];
		case 14:
			// Energy grows by 20 a level up to 11 and by half that beyond it; combined 13 gives 80
			// + 260 - (2 * 20) / 2 = 320.
			final int energyLevel = level + SkillLevels.getSkillLevel(14);
			int energy = UnitStats.energyTable[0] + (UnitStats.energyTable[1] * energyLevel);
			if (energyLevel > 11) {
				final int levelsPast11 = energyLevel - 11;
				energy -= (levelsPast11 * UnitStats.energyTable[1]) / 2;
			}
			
			return energy;
		}

		// Reached by an index outside 0 to 14 and by the zero-level breaks of indexes 3, 6 and 10.
		return -1;
	}

	static {
		// Entries left unset stay 0, so ice, mortar, bonus experience and knockback start from 0
		// and rise by their step; ice at combined 4 is 4.
		final int[] wallHealth = new int[4];
		wallHealth[0] = 90;
		wallHealth[1] = 10;
		wallHealth[3] = 21;
		UnitStats.wallHealthTable = wallHealth;
		final int[] ice = new int[4];
		ice[1] = 1;
		ice[3] = 3;
		UnitStats.iceTable = ice;
		final int[] fire = new int[4];
		fire[0] = 20;
		fire[1] = 5;
		fire[3] = 30;
		UnitStats.fireTable = fire;
		final int[] light = new int[4];
		light[0] = 10;
		light[1] = 2;
		light[3] = 10;
		UnitStats.lightTable = light;
		final int[] mortar = new int[4];
		mortar[1] = 1;
		mortar[3] = 2;
		UnitStats.mortarTable = mortar;
		final int[] defenseDamage = new int[4];
		defenseDamage[0] = 40;
		defenseDamage[1] = 5;
		defenseDamage[3] = 30;
		UnitStats.defenseDamageTable = defenseDamage;
		final int[] splash = new int[4];
		splash[0] = 5;
		splash[1] = 5;
		splash[3] = 10;
		UnitStats.splashTable = splash;
		final int[] gunDamage = new int[4];
		gunDamage[0] = 20;
		gunDamage[1] = 4;
		gunDamage[3] = 90;
		UnitStats.gunDamageTable = gunDamage;
		final int[] fireRate = new int[4];
		fireRate[0] = 15;
		fireRate[1] = 2;
		fireRate[3] = 30;
		UnitStats.fireRateTable = fireRate;
		final int[] crit = new int[4];
		crit[0] = 3;
		crit[1] = 5;
		UnitStats.critTable = crit;
		final int[] armor = new int[4];
		armor[0] = 5;
		armor[1] = 5;
		UnitStats.armorTable = armor;
		// Its length, 16, is the threshold case 11 switches on, and entries are read at combined
		// level minus one.
		UnitStats.damagePercentTable = new int[] { 55, 60, 65, 70, 50, 55, 60, 65, 50, 60, 65, 70, 60, 65, 70, 75 };
		final int[] bonusExp = new int[4];
		bonusExp[1] = 5;
		bonusExp[3] = 20;
		UnitStats.bonusExpTable = bonusExp;
		final int[] knockback = new int[4];
		knockback[1] = 5;
		knockback[3] = 10;
		UnitStats.knockbackTable = knockback;
		final int[] energy = new int[4];
		energy[0] = 80;
		energy[1] = 20;
		energy[3] = 11;
		UnitStats.energyTable = energy;
	}
}

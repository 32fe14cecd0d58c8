package com.game.zdefense.balance;

/**
 * Per-index unit stats, each a linear value of a combined level: the caller's level plus the saved
 * skill level for that index.
 */
public class UnitStats {

	private static int[] cannonTable;
	private static int[] iceTable;
	private static int[] fireTable;
	private static int[] lightTable;
	private static int[] mortarTable;
	private static int[] laserTable;
	private static int[] sniperTable;
	private static int[] poisonTable;
	private static int[] slowTable;
	private static int[] splashTable;
	private static int[] bonusTable;
	private static int[] waveCounts;
	private static int[] rangeTable;
	private static int[] speedTable;
	private static int[] goldTable;

	/**
	 * Uses level 0, so only the saved skill level counts.
	 */
	public static int getValue(int index) {
		return UnitStats.getValueAt(index, 0);
	}

	/**
	 * Index 0..14 picks the stat; any other index, and the branches that break out, return -1.
	 * Example: index 0 with skill level 2 gives 90 + 2 * 10 = 110.
	 */
	public static int getValueAt(int index, int level) {
		switch (index) {
		case 0:
			return UnitStats.cannonTable[0] + (level + SkillLevels.getSkillLevel(0))
					* UnitStats.cannonTable[1];
		case 1:
			return UnitStats.iceTable[0] + (level + SkillLevels.getSkillLevel(1)) * UnitStats.iceTable[1];
		case 2:
			return UnitStats.fireTable[0] + (level + SkillLevels.getSkillLevel(2)) * UnitStats.fireTable[1];
		case 3:
			if ((level + SkillLevels.getSkillLevel(3)) != 0) {
				return UnitStats.lightTable[0] + (level + SkillLevels.getSkillLevel(3))
						* UnitStats.lightTable[1];
			}
			break;
		case 4:
			return UnitStats.mortarTable[0] + (level + SkillLevels.getSkillLevel(4))
					* UnitStats.mortarTable[1];
		case 5:
			return UnitStats.laserTable[0] + (level + SkillLevels.getSkillLevel(5))
					* UnitStats.laserTable[1];
		case 6:
			// A combined level of 0 gives -1 here, not the base value 5.
			if ((level + SkillLevels.getSkillLevel(6)) != 0) {
				return UnitStats.sniperTable[0] + (level + SkillLevels.getSkillLevel(6))
						* UnitStats.sniperTable[1];
			}
			break;
		case 7:
			return UnitStats.poisonTable[0] + (level + SkillLevels.getSkillLevel(7)) * UnitStats.poisonTable[1];
		case 8:
			return UnitStats.slowTable[0] + (level + SkillLevels.getSkillLevel(8)) * UnitStats.slowTable[1];
		case 9:
			return UnitStats.splashTable[0] + (level + SkillLevels.getSkillLevel(9))
					* UnitStats.splashTable[1];
		case 10:
			final int tmpLevel = level + SkillLevels.getSkillLevel(10);
			if (tmpLevel != 0) {
				// Above 14 the value is tmpLevel + 61. Level 14 gives 5 + 14 * 5 = 75, so level 15
				// gives 76, one more per level after that.
				if (tmpLevel > 14) {
					return (tmpLevel + 75) + (-14);
				} else {
					return UnitStats.bonusTable[0] + tmpLevel * UnitStats.bonusTable[1];
				}
			}
			break;
		case 11:
			// Level 0 gives 100. Levels 1..16 read waveCounts[n - 1]. Above 16 the value is 75 + 2
			// * (n - 16), so 17 gives 77, continuing from the last entry of 75.
			if ((level + SkillLevels.getSkillLevel(11)) == 0) {
				return 100;
			} else if ((level + SkillLevels.getSkillLevel(11)) > UnitStats.waveCounts.length) {
				return 75 + (((SkillLevels.getSkillLevel(11) - UnitStats.waveCounts.length) + level) * 2);
			} else {
				return UnitStats.waveCounts[(level + SkillLevels.getSkillLevel(11)) - 1];
			}
		case 12:
			return UnitStats.rangeTable[0] + (level + SkillLevels.getSkillLevel(12)) * UnitStats.rangeTable[1];
		case 13:
			return UnitStats.speedTable[0] + (level + SkillLevels.getSkillLevel(13)) * UnitStats.speedTable[1];
		case 14:
			final int tmpLevel2 = level + SkillLevels.getSkillLevel(14);
			int tmpValue = UnitStats.goldTable[0] + (UnitStats.goldTable[1] * tmpLevel2);
			// Past level 11 each extra level takes back half a step. Level 13 gives 80 + 13 * 20 =
			// 340, minus (2 * 20) / 2 = 20, which is 320.
			if (tmpLevel2 > 11) {
				final int maxZoneSaturation = tmpLevel2 - 11;
				tmpValue -= (maxZoneSaturation * UnitStats.goldTable[1]) / 2;
			}
			
			return tmpValue;
		}

		return -1;
	}

	static {
		// getValueAt reads only [0], the base, and [1], the step per level, of each table.
		final int[] array = new int[4];
		array[0] = 90;
		array[1] = 10;
		array[3] = 21;
		UnitStats.cannonTable = array;
		final int[] array2 = new int[4];
		array2[1] = 1;
		array2[3] = 3;
		UnitStats.iceTable = array2;
		final int[] array3 = new int[4];
		array3[0] = 20;
		array3[1] = 5;
		array3[3] = 30;
		UnitStats.fireTable = array3;
		final int[] array4 = new int[4];
		array4[0] = 10;
		array4[1] = 2;
		array4[3] = 10;
		UnitStats.lightTable = array4;
		final int[] array5 = new int[4];
		array5[1] = 1;
		array5[3] = 2;
		UnitStats.mortarTable = array5;
		final int[] array6 = new int[4];
		array6[0] = 40;
		array6[1] = 5;
		array6[3] = 30;
		UnitStats.laserTable = array6;
		final int[] array7 = new int[4];
		array7[0] = 5;
		array7[1] = 5;
		array7[3] = 10;
		UnitStats.sniperTable = array7;
		final int[] array8 = new int[4];
		array8[0] = 20;
		array8[1] = 4;
		array8[3] = 90;
		UnitStats.poisonTable = array8;
		final int[] array9 = new int[4];
		array9[0] = 15;
		array9[1] = 2;
		array9[3] = 30;
		UnitStats.slowTable = array9;
		final int[] array10 = new int[4];
		array10[0] = 3;
		array10[1] = 5;
		UnitStats.splashTable = array10;
		final int[] array11 = new int[4];
		array11[0] = 5;
		array11[1] = 5;
		UnitStats.bonusTable = array11;
		// The length of 16 sets where case 11 stops reading the table and switches to the formula.
		UnitStats.waveCounts = new int[] { 55, 60, 65, 70, 50, 55, 60, 65, 50, 60, 65, 70, 60, 65, 70, 75 };
		final int[] array12 = new int[4];
		array12[1] = 5;
		array12[3] = 20;
		UnitStats.rangeTable = array12;
		final int[] array13 = new int[4];
		array13[1] = 5;
		array13[3] = 10;
		UnitStats.speedTable = array13;
		final int[] array14 = new int[4];
		array14[0] = 80;
		array14[1] = 20;
		array14[3] = 11;
		UnitStats.goldTable = array14;
	}
}

/*
 * Gives the experience needed at a level; for example level 23 gives 100 * 3 * 3 + 2000 + 1000 =
 * 3900.
 */
package com.game.zdefense.balance;

public class ScoreCalculator {

	public static int expToLevelUp(int level) {

		int tens = level / 10;
		int exp = 100 * (tens + 1) * (level % 10);
		for (int i = tens; i > 0; i--) {
			exp += i * 1000;
			if (level > 50) {
				exp += 1000;
			}
		}
		return exp;
	}
}

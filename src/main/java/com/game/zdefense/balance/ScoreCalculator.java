package com.game.zdefense.balance;

public class ScoreCalculator {

	/**
	 * Level 23 gives 100 * 3 * 3 = 900, plus 2000 and 1000, which is 3900.
	 */
	public static int calcScore(int level) {

		int base = level / 10;
		int score = 100 * (base + 1) * (level % 10);
		for (int i = base; i > 0; i--) {
			score += i * 1000;
			if (level > 50) {
				score += 1000;
			}
		}
		return score;
	}
}

/*
 * splitDigits writes a number's digits from the right end of the array and returns how many
 * leading slots it left untouched, e.g. 305 in five slots returns 2. A number longer than the
 * array keeps only its lowest digits and returns 0.
 */
package com.game.text;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DigitUtilTest {

	@Test
	public void splitsDigitsRightAlignedAndLeavesLeadingSlots() {
		int[] digits = {9, 9, 9, 9, 9};
		assertEquals(2, DigitUtil.splitDigits(305, digits));
		assertArrayEquals(new int[] {9, 9, 3, 0, 5}, digits);
	}

	@Test
	public void zeroTakesOneSlotAndOverflowDropsHighDigits() {
		int[] digits = new int[3];
		assertEquals(2, DigitUtil.splitDigits(0, digits));
		assertEquals(0, DigitUtil.splitDigits(12345, digits));
		assertArrayEquals(new int[] {3, 4, 5}, digits);
	}
}

package com.game.text;

/**
 * Helper for split digits.
 * 
 * 
 */
public class DigitUtil {

	public static int splitDigits(int v, int[] digits) {
		return splitDigits(v, digits, digits.length);
	}

	/**
	 * Writes the decimal digits of v right-aligned into digits and returns the
	 * index of the most significant digit written.
	 */
	public static int splitDigits(int v, int[] digits, int length) {
		// Example: v=305 with length 5 writes 3,0,5 into slots 2..4 and returns 2. v=0 writes one
		// 0 and returns length-1. Slots before the returned index are left untouched.
		int lo = v % 10;
		digits[length - 1] = lo;
		v -= lo;
		int counter = 1;
		int base = 10;
		int multiple = 100;
		// The loop stops early once v has no higher digits. Digits that don't fit are silently
		// dropped.
		for (int i = length - 2; i >= 0; i--) {
			if (v < base) {
				break;
			}
			int remainder = v % multiple;
			digits[i] = remainder / base;
			v -= remainder;
			counter++;
			base = multiple;
			multiple *= 10;
		}
		return length - counter;
	}
}

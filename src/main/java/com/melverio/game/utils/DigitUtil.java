package com.melverio.game.utils;

public class DigitUtil {

	/**
	 * Writes the decimal digits of value at the end of digits and returns the index of the first.
	 * 0 is one digit; a value with more digits than the array keeps its last ones.
	 */
	public static int intToDigits(int value, int[] digits) {
		int i = digits.length;
		do {
			digits[--i] = value % 10;
			value /= 10;
		} while (value > 0 && i > 0);
		return i;
	}
}

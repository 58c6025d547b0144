/*
 * Number formatting that avoids making temporary objects.
 */
package com.renrevex.engine.utils;

public class StringUtils
{
	/**
	 * Appends the decimal digits of value without making a String.
	 */
	public static void append(StringBuilder sb, int value)
	{
		// Widened to long so that negating Integer.MIN_VALUE doesn't overflow.
		long v = value;
		if (v < 0) {
			sb.append('-');
			v = -v;
		}
		long divisor = 1;
		// Finds the highest power of ten not above v: 305 gives 100, so the loop prints 3, 0 and
		// 5; zero keeps divisor at 1 and prints 0.
		while (divisor * 10 <= v) {
			divisor *= 10;
		}
		for (; divisor > 0; divisor /= 10) {
			sb.append((char) ('0' + v / divisor % 10));
		}
	}
}

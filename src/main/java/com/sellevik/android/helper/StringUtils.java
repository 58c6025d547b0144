/*
 * Makes random letter-and-digit strings from one SecureRandom shared by all callers.
 */
package com.sellevik.android.helper;

import java.security.SecureRandom;
import java.util.Random;

public class StringUtils {

	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final Random random = new SecureRandom();

	/**
	 * Returns length random letters and digits; an empty string for a length below one.
	 */
	public static String randomString(int length) {
		// The capacity is clamped to 0 because StringBuilder throws on a negative size; the loop
		// then appends nothing.
		StringBuilder sb = new StringBuilder(Math.max(length, 0));
		for (int i = 0; i < length; i++) {
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return sb.toString();
	}

}

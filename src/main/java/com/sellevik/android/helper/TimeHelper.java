/*
 * Formats the current day in the default time zone as a year-month-day string, using US-locale
 * digits.
 */
package com.sellevik.android.helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeHelper {

	/**
	 * Today's date in the default time zone as one path segment, for example 2026-12-15.
	 */
	public static String getTodayForAnalytics() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}

}

/*
 * Holds fixed app-wide settings: a debug switch, the log tag, analytics values and the package
 * name.
 */
package com.sellevik.android.helper;

public class Constants {

	public final static boolean IS_DEBUG = false;
	public final static String TAG = "macaco";
	public final static String GOOGLE_ANALYTICS_ID = "UA-00000000-0";
	public final static int GOOGLE_ANALYTICS_DELAY = 500;
	public final static String PACKAGE_NAME = "com.renrevex.macaco.lite";
	
}

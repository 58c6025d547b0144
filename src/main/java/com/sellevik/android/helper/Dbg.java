package com.sellevik.android.helper;

import android.util.Log;

public class Dbg {

	/**
	 * This flag is separate from Constants.IS_DEBUG and alone gates the wrappers below.
	 */
	public final static boolean IS_DEBUG = false;

	//Note: this class provides some wrappers around Log class to debug the application
	//Logging only happens while IS_DEBUG is set
	
	public static void debug(String debugString) {
		if (IS_DEBUG) {
			Log.v(Constants.TAG, debugString);
		}
	}

	public static void debugError(String message, Throwable e) {
		if (IS_DEBUG) {
			Log.e(Constants.TAG, message, e);
		}
	}
	
}

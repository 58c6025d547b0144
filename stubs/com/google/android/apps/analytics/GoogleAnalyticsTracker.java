/*
 * Stand-in for the Google Analytics for Android tracker (com.google.android.apps.analytics),
 * which no package registry serves. This is a stand-in, not the real client: it sends nothing and
 * only logs, under the tag "GoogleAnalyticsTracker", each call it is given with the values given.
 * Only the members GAHelper calls are here.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalyticsTracker {

	public static final String TAG = "GoogleAnalyticsTracker";

	private static GoogleAnalyticsTracker instance;

	private GoogleAnalyticsTracker() {
	}

	public static synchronized GoogleAnalyticsTracker getInstance() {
		if (instance == null) {
			instance = new GoogleAnalyticsTracker();
		}
		return instance;
	}

	/**
	 * The context and dispatch period are only logged here, whereas the real tracker sends queued
	 * hits automatically every dispatchPeriod seconds.
	 */
	public void startNewSession(String accountId, int dispatchPeriod, Context context) {
		Log.i(TAG, "start session account=" + accountId + " dispatchPeriod=" + dispatchPeriod);
	}

	public void trackPageView(String path) {
		Log.i(TAG, "page view path=" + path);
	}

	public void trackEvent(String category, String action, String label, int value) {
		Log.i(TAG, "event category=" + category + " action=" + action + " label=" + label + " value=" + value);
	}

	public void setCustomVar(int index, String name, String value) {
		Log.i(TAG, "custom var index=" + index + " name=" + name + " value=" + value);
	}

	public void stopSession() {
		Log.i(TAG, "stop session");
	}

}

/*
 * Wraps the shared tracker instance. The constructor starts a session and tags it with the page as
 * the activity variable; the track methods pass straight through, and destroy stops the session.
 */
package com.sellevik.android.helper;

import android.content.Context;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * Sends the activity's page views and events to the analytics tracker. Creating the helper starts
 * a tracking session with Constants.GOOGLE_ANALYTICS_ID and Constants.GOOGLE_ANALYTICS_DELAY.
 */
public class GAHelper {

	private GoogleAnalyticsTracker tracker;

	/**
	 * The page names the activity; it is the activity custom variable until setActivity changes it.
	 */
	public GAHelper(Context ctx, String page) {
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession(Constants.GOOGLE_ANALYTICS_ID, Constants.GOOGLE_ANALYTICS_DELAY, ctx);
		setActivity(page);
	}

	public void trackPageView(String path) {
		tracker.trackPageView(path);
	}

	public void trackEvent(String category, String action, String label, int value) {
		tracker.trackEvent(category, action, label, value);
	}

	/**
	 * Names the activity that the following page views and events belong to.
	 */
	public void setActivity(String name) {
		// Slot 1 always holds the activity, so each call replaces the previous name rather than
		// adding a new variable.
		tracker.setCustomVar(1, "activity", name);
	}

	/**
	 * Ends the session; the helper is not used afterwards.
	 */
	public void destroy() {
		tracker.stopSession();
	}

}

/*
 * Android activity base that wraps the libGDX AndroidApplication with install, upgrade and page
 * tracking. On each create it checks the stored "uid" and "appVersion" preferences before the
 * libGDX setup runs, recording a new install or an upgrade. The analytics helper is built lazily
 * on first use and destroyed with the activity. Subclasses name their page by overriding
 * getAnalyticsPage.
 */
package com.renrevex.macaco.lite;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.sellevik.android.helper.GAHelper;
import com.sellevik.android.helper.PackageHelper;
import com.sellevik.android.helper.SharedPreferencesCompat;
import com.sellevik.android.helper.StringUtils;
import com.sellevik.android.helper.TimeHelper;

import java.util.Calendar;

public class BaseActivity extends AndroidApplication {
	private GAHelper ga;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		// for tracking analytics
		String actualVersion = PackageHelper.getVersion(this);
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		String uid = prefs.getString("uid", null);
		// A missing or empty uid marks a first run: a 20-character random id, the version and the
		// install time are stored together and two install page views are sent.
		if (uid == null || "".equals(uid)) {
			uid = StringUtils.randomString(20);
			Editor e = prefs.edit();
			e.putString("uid", uid);
			e.putString("appVersion", actualVersion);
			e.putLong("installTime", Calendar.getInstance().getTimeInMillis());
			SharedPreferencesCompat.apply(e);
			getAnalytics().trackPageView("/stats/first-time");
			getAnalytics().trackPageView("/stats/new-install/" + TimeHelper.getTodayForAnalytics());
		}
		else {
			final String oldVersion = prefs.getString("appVersion", null);
			// A missing stored version also counts as an upgrade, reported with "null" as the old
			// version.
			if (oldVersion == null || !oldVersion.equals(actualVersion)) {
				Log.w("macaco", "Upgrading from " + oldVersion + " to " + actualVersion);
				getAnalytics().trackPageView("/stats/upgrade/" + oldVersion + "-" + actualVersion);
				// upgradeTime grows as a comma-separated list of days: when absent it becomes just
				// today, and an existing value gets a comma and today appended.
				String upgradeTime = prefs.getString("upgradeTime", null);
				if (upgradeTime != null) {
					upgradeTime += ",";
				}
				else {
					upgradeTime = "";
				}
				upgradeTime += TimeHelper.getTodayForAnalytics();
				Editor e = prefs.edit();
				e.putString("appVersion", actualVersion);
				e.putString("upgradeTime", upgradeTime);
				SharedPreferencesCompat.apply(e);
			}
		}
		super.onCreate(savedInstanceState);
	}

    /**
     * Created on first call so any method can use it in any order; onDestroy releases it only if
     * it was made.
     */
    public GAHelper getAnalytics() {
    	if (ga == null) {
    		ga = new GAHelper(this, getAnalyticsPage());
    	}
    	return ga;
    }
    
	@Override
	protected void onDestroy() {
    	if (ga != null) {
    		ga.destroy();
    	}
		super.onDestroy();
	}
	
	public String getAnalyticsPage() {
		// The default page is "unknown-" plus the fully qualified class name; subclasses override
		// it.
		return "unknown-" + getClass().getName(); 
	}
	
	public GAHelper setAnalyticsActivity(String activity) {
		getAnalytics().setActivity(activity);
		// Returns the same helper so calls can be chained.
		return getAnalytics();
	}
	
	public void trackPageView() {
		getAnalytics().trackPageView(getAnalyticsPageComplete());
	}
	
	public String getAnalyticsPageComplete() {
		// A page of "homepage" becomes "/homepage/".
		return "/" + getAnalyticsPage() + "/";
	}
	
	public void openFeedbackEmail() {
    	Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
    	emailIntent.setType("text/plain"); 
    	emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "feedback@app.example" });
    	emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Macaco Lite (Beta) " + PackageHelper.getVersion(this) + " android app feedback");
    	// The body adds the SDK level and the activity class name so feedback shows where it came
    	// from.
    	emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
    			"\n\nSent from my android phone " + Build.VERSION.SDK +
    			"\n" + getClass().getName());
    	startActivity(Intent.createChooser(emailIntent, "Email:"));
	}
}

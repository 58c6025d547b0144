/*
 * Static helpers that ask the package manager for a version name or an app's enabled state, and
 * keep a first-run timestamp in preferences. The version is cached in a shared static field after
 * the first lookup.
 */
package com.sellevik.android.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.util.Log;

public class PackageHelper {
	
	public static String version;

	public static String getVersion(Context ctx) {
		if (version == null) {
			try {
				PackageInfo pi = ctx.getPackageManager().getPackageInfo(Constants.PACKAGE_NAME, 0);
				version = pi.versionName;
			} catch (Throwable t) {
				Log.e("apphelper", "error getting the version ", t);
				// The fallback is cached as well, so later calls never retry the lookup.
				version = "v1.0";
			}
		}
		return version;
	}
	
	public static boolean isPackageInstalled(Context ctx, String appName) {
		boolean isInstalled = false;
		try {
			PackageInfo pi = ctx.getPackageManager().getPackageInfo(appName, 0);
			// A package that is found but disabled counts as not installed.
			if (pi != null && pi.applicationInfo.enabled) {
				isInstalled = true;
			}
		} catch (Throwable e) {}

		return isInstalled;
	}
	
	public static long getInstallTime(SharedPreferences sp) {
		long time = sp.getLong("install_time", 0L);
		// A stored value of zero or below means no time yet, so the current time is saved and
		// returned.
		if (time < 1) {
			SharedPreferences.Editor editor = sp.edit();
			time = System.currentTimeMillis();
			editor.putLong("install_time", time);
			editor.commit();
		}
		return time;
	}
}

/*
 * Runs the Android activity under Robolectric and checks what it records: install and upgrade data
 * in the default SharedPreferences, analytics page views and events read back from the tracker's
 * log tag through ShadowLog, the screen-on flag, the sensor orientation default and libGDX
 * globals, the feedback mail intent, and PackageHelper's version, package and install-time
 * lookups. setUp clears PackageHelper's cached version so each test resolves it again.
 */
package com.renrevex.macaco.lite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import com.badlogic.gdx.Gdx;
import com.renrevex.games.monkey.game.GameSettings;
import com.renrevex.games.monkey.game.LevelState;
import com.sellevik.android.helper.PackageHelper;
import com.sellevik.android.helper.TimeHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MacacoLiteAndroidTest {

	private Context ctx;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		PackageHelper.version = null;
		ctx = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
	}

	private static List<String> tracked() {
		List<String> out = new ArrayList<String>();
		// Each tracked hit is one log message on this tag; count matches whole messages.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalyticsTracker")) {
			out.add(item.msg);
		}
		return out;
	}

	private static int count(String line) {
		int n = 0;
		for (String s : tracked()) {
			if (s.equals(line)) n++;
		}
		return n;
	}

	private static MacacoLiteAndroid launch() {
		// setup() runs the activity through create, start and resume, so one launch also produces
		// a resume's page view.
		return Robolectric.buildActivity(MacacoLiteAndroid.class).setup().get();
	}

	@Test
	public void firstLaunchStoresInstallTracksItAndInitialisesTheGame() {
		// Set to -1 before launch so the later equality shows the launch copied the resource value
		// in.
		GameSettings.defaultSensorOrientation = -1;
		long before = System.currentTimeMillis();
		MacacoLiteAndroid a = launch();
		// A first launch writes a 20-character uid, the version, and an install time between the
		// two clock reads.
		assertEquals(20, prefs.getString("uid", "").length());
		assertEquals("1.0", prefs.getString("appVersion", null));
		long installTime = prefs.getLong("installTime", 0);
		assertTrue(installTime >= before && installTime <= System.currentTimeMillis());
		assertEquals(1, count("page view path=/stats/first-time"));
		assertEquals(1, count("page view path=/stats/new-install/" + TimeHelper.getTodayForAnalytics()));
		assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(a.getResources().getInteger(R.integer.sensor_orientation), GameSettings.defaultSensorOrientation);
		assertSame(a, Gdx.app);
		assertNotNull(Gdx.graphics);
	}

	@Test
	public void upgradeIsTrackedOnceAndAddsTheDay() {
		// A stored version of 0.9 with an earlier upgrade day: the launch tracks the 0.9-1.0
		// upgrade once and appends today after a comma.
		prefs.edit().putString("uid", "u").putString("appVersion", "0.9").putString("upgradeTime", "2020-01-01").commit();
		launch();
		String upgradeTime = "2020-01-01," + TimeHelper.getTodayForAnalytics();
		assertEquals(1, count("page view path=/stats/upgrade/0.9-1.0"));
		assertEquals("1.0", prefs.getString("appVersion", null));
		assertEquals(upgradeTime, prefs.getString("upgradeTime", null));
		// Cleared so the second launch's hits are checked alone: no stats path, and upgradeTime
		// and uid unchanged.
		ShadowLog.clear();
		launch();
		for (String s : tracked()) {
			assertFalse(s, s.contains("/stats/"));
		}
		assertEquals(upgradeTime, prefs.getString("upgradeTime", null));
		assertEquals("u", prefs.getString("uid", null));
	}

	@Test
	public void everyResumeTracksTheHomepage() {
		ActivityController<MacacoLiteAndroid> c = Robolectric.buildActivity(MacacoLiteAndroid.class).setup();
		assertEquals(1, count("page view path=/homepage/"));
		// Each resume logs one homepage view, so pause and resume bring the count to 2.
		c.pause().resume();
		assertEquals(2, count("page view path=/homepage/"));
	}

	@Test
	public void levelLoadsTrackFirstRepeatAndTheStarsOfTheLevelLeft() {
		MacacoLiteAndroid a = launch();
		LevelState l1 = new LevelState("1", "1", 0, 0, null);
		LevelState l2 = new LevelState("2", "2", 0, 0, null);
		l1.lastPlayStars = 2;
		// A null previous level gives a first play of 1 and no event; the same level again gives a
		// repeat page plus a stars event carrying the left level's lastPlayStars, 2, as label; a
		// different level gives a first play of 2.
		a.eventListener.onLevelLoaded(null, l1);
		assertEquals(1, count("page view path=/level/first/1"));
		for (String s : tracked()) {
			assertFalse(s, s.startsWith("event"));
		}
		a.eventListener.onLevelLoaded(l1, l1);
		assertEquals(1, count("page view path=/level/repeat/1"));
		assertEquals(1, count("event category=scoring action=stars-1 label=2 value=1"));
		a.eventListener.onLevelLoaded(l1, l2);
		assertEquals(1, count("page view path=/level/first/2"));
	}

	@Test
	public void feedbackMailOpensAChooserWithAddressVersionSdkAndActivity() {
		MacacoLiteAndroid a = launch();
		// Expects a chooser wrapping a plain-text send intent, with the version in the subject and
		// the SDK and activity class in the body.
		a.openFeedbackEmail();
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("text/plain", mail.getType());
		assertArrayEquals(new String[] { "feedback@app.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("1.0"));
		String body = mail.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(body.contains(Build.VERSION.SDK));
		assertTrue(body.contains(MacacoLiteAndroid.class.getName()));
	}

	@Test
	public void packageHelperVersionInstalledAndInstallTime() {
		// A context whose package manager throws, to reach getVersion's fallback.
		Context broken = new ContextWrapper(ctx) {
			@Override
			public PackageManager getPackageManager() {
				throw new IllegalStateException("no package manager");
			}
		};
		assertEquals("1.0", PackageHelper.getVersion(ctx));
		// The first call cached 1.0, so the broken context still gets it; with the cache cleared,
		// the fallback returns v1.0.
		assertEquals("1.0", PackageHelper.getVersion(broken));
		PackageHelper.version = null;
		assertEquals("v1.0", PackageHelper.getVersion(broken));
		assertTrue(PackageHelper.isPackageInstalled(ctx, ctx.getPackageName()));
		assertFalse(PackageHelper.isPackageInstalled(ctx, "com.example.not.installed"));
		// The first call stores a time under install_time, and later calls return that same value.
		long time = PackageHelper.getInstallTime(prefs);
		assertTrue(time > 0);
		assertEquals(time, PackageHelper.getInstallTime(prefs));
		assertEquals(time, prefs.getLong("install_time", 0));
	}
}

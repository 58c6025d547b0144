/*
 * Launch activity that starts the game and reports analytics through BaseActivity. A level-load
 * listener, built as a field before onCreate runs, is handed to the game. It records a page view
 * for each load plus the star score of the level just left. Each resume reports the "/homepage/"
 * page view.
 */
package com.renrevex.macaco.lite;

import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.renrevex.games.monkey.game.GameSettings;
import com.renrevex.games.monkey.game.LevelState;
import com.renrevex.games.monkey.game.MonkeyApplication;

import java.lang.reflect.Method;
import java.net.URLEncoder;

public class MacacoLiteAndroid extends BaseActivity {

	@Override
	public String getAnalyticsPage() {
		return "homepage";
	}
	
	protected MonkeyApplication.EventListener eventListener = new MonkeyApplication.EventListener() {
		// Encoded id of the previously loaded level, held only for this listener's lifetime.
		String lastLevel;
		@Override
		public void onLevelLoaded(LevelState oldLevel, LevelState levelState) {
			String level = URLEncoder.encode(levelState.id != null ? levelState.id : "");
			String pageView = "/level/";
			// "first" means different from the previous load, not never seen: loading a, a, b, a
			// yields first/a, repeat/a, first/b, first/a.
			if (lastLevel != null && lastLevel.equals(level)) {
				pageView += "repeat/" + level;
			}
			else {
				pageView += "first/" + level;
			}
			lastLevel = level;
			getAnalytics().trackPageView(pageView);
			// There is no old level on the first load, so stars are reported only once a level has
			// been left.
			if (oldLevel != null) {
				getAnalytics().trackEvent("scoring", "stars-" + oldLevel.id,
						String.valueOf(oldLevel.lastPlayStars), 1);
			}
		}
	};

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs the install and upgrade tracking before the game starts.
        super.onCreate(savedInstanceState);
        // ensure the screen is not offed
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The sensor orientation is read from an integer resource into the shared game settings
        // before the game is initialized.
        GameSettings.defaultSensorOrientation = getResources().getInteger(R.integer.sensor_orientation);
        initialize(new MonkeyApplication(eventListener));
    }
    
    @Override
    protected void onResume() {
        trackPageView();
    	super.onResume();
    }
    
    protected void getOrientation() {
        try {
            Display display = getWindowManager().getDefaultDisplay();
        	// Looks up getRotation by reflection and only logs the result; a missing method is
        	// logged separately from any other failure.
        	Method m = display.getClass().getDeclaredMethod("getRotation");
            int rotation = (Integer) m.invoke(display);
            Log.d("Macaco", "Got the rotation: " + rotation);
        }
        catch (NoSuchMethodException e) {
        	Log.d("Macaco", "NoSuchMethodException: ", e);
            //old devices
        }
        catch (Throwable e) {
        	Log.d("Macaco", "Unable to get the device natural rotation", e);
        }
    }
}

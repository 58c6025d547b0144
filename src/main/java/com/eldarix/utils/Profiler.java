/*
 * Keeps a single process-wide profiler whose level gates debug features through is and isAtLeast,
 * both false until init runs. update, called once per frame, logs every registered stat about once
 * a second.
 */
package com.eldarix.utils;

import com.badlogic.gdx.Gdx;
import com.renrevex.engine.utils.StringUtils;

import java.util.ArrayList;

public class Profiler
{
	public interface Stats
	{
		void updateStats();
		void displayStats(StringBuilder sb);
	}
	
	public static class FpsStats implements Stats
	{
		@Override
		public void updateStats()
		{
		}

		@Override
		public void displayStats(StringBuilder sb)
		{
			sb.append("FPS ");
			StringUtils.append(sb, Gdx.graphics.getFramesPerSecond());
		}
	}
	
	public static class VisibleCountStats implements Stats
	{
		public int count;

		@Override
		public void updateStats()
		{
			// Zeroed after every frame, so a logged value is what accumulated during that one
			// frame.
			count = 0;
		}

		@Override
		public void displayStats(StringBuilder sb)
		{
			sb.append("Visible ");
			StringUtils.append(sb, count);
		}
	}
	
	public static FpsStats FPS_STATS;
	public static VisibleCountStats VISIBLE_STATS;
	public static final String TAG = "Profiler";
	
	public static final int LEVEL_TESTING = 1;
	public static final int LEVEL_DEVELOPMENT = 2;
	public static final int LEVEL_EDITING = 3;
	
	public int level = LEVEL_DEVELOPMENT;
	private static Profiler profiler;

	StringBuilder sb = new StringBuilder();
	private float time;
	public ArrayList<Stats> stats;
	
	public static boolean is(int level)
	{
		// This is an exact match: is(LEVEL_DEVELOPMENT) is false when the level is LEVEL_EDITING,
		// whereas isAtLeast would be true.
		return profiler == null ? false : level == profiler.level;
	}

	public static boolean isAtLeast(int level)
	{
		return profiler == null ? false : level <= profiler.level;
	}
	
	public static Profiler init(int level)
	{		
		// Repeated calls keep the same instance and its stats, changing only the level.
		if (profiler == null) {
			profiler = new Profiler();
		}
		
		profiler.level = level;
		return profiler;
	}
	
	public static Profiler get()
	{
		return profiler;
	}
	
	public static void update()
	{
		if (profiler != null) {
			profiler.updateFrame();
		}
	}

	private Profiler()
	{
		// Constructing replaces the static stat fields, which happens only once because init
		// reuses the instance.
		FPS_STATS = new FpsStats();
		VISIBLE_STATS = new VisibleCountStats();
		level = LEVEL_DEVELOPMENT;
		
		stats = new ArrayList<Profiler.Stats>();
		stats.add(FPS_STATS);
		stats.add(VISIBLE_STATS);
	}

	private void updateFrame()
	{
		time += Gdx.graphics.getDeltaTime();
		
		if (time >= 1) {
			// Time resets to zero rather than subtracting one, so leftover time past a second is
			// dropped and intervals run slightly over a second.
			time = 0;
			sb.setLength(0);
			
			for (int i = 0; i < stats.size(); i++) {
				Stats stat = stats.get(i);
				stat.displayStats(sb);
				sb.append(" | ");
			}
			
			Gdx.app.log(TAG, sb.toString());
		}
		
		// Every stat updates each frame, after the once-a-second log above has shown this frame's
		// counts.
		for (int i = 0; i < stats.size(); i++) {
			stats.get(i).updateStats();
		}
	}
}

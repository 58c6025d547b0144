/*
 * Holds the render state of a game and its levels for subclasses. It caches one ClassRenderer per
 * library class name, which the subclass's initClassRenderer builds on the first request.
 */
package com.renrevex.engine.game;

import com.renrevex.engine.meta.Game;
import com.renrevex.engine.meta.Level;
import com.renrevex.engine.meta.LevelEntity;
import com.renrevex.engine.meta.LibraryClass;

import java.util.HashMap;

/**
 * What the renderers share. GameManager sets the game before load, since subclasses need not call
 * super.load.
 */
public abstract class RenderContext
{
	/**
	 * Package-private so GameManager can assign it; it is null until GameManager.init runs, so
	 * getClassRenderer must not be called before then.
	 */
	Game game;
	private final HashMap<String, ClassRenderer> classRenderers = new HashMap<String, ClassRenderer>();

	public abstract void load(Game game);

	public abstract void loadLevel(Level level);

	public abstract void dispose();

	protected abstract ClassRenderer initClassRenderer(LibraryClass libraryClass);

	protected abstract void initEntity(LevelEntity levelEntity);

	/**
	 * Made once per class name, then reused.
	 */
	public ClassRenderer getClassRenderer(String name)
	{
		ClassRenderer renderer = classRenderers.get(name);
		if (renderer == null) {
			// An unknown name reaches initClassRenderer as null, because Game.getLibraryClass
			// returns null for it.
			renderer = initClassRenderer(game.getLibraryClass(name));
			classRenderers.put(name, renderer);
		}
		return renderer;
	}
}

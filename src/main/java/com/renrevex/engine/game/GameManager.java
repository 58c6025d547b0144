/*
 * Drives a game description, a logic, a render context and a renderer in a fixed order. The order
 * is init once, then loadLevel and startLevel for each level, then update every frame, then
 * dispose. Each frame advances the logic before rendering, so the drawn frame shows the updated
 * state.
 */
package com.renrevex.engine.game;

import com.renrevex.engine.meta.Game;
import com.renrevex.engine.meta.Level;
import com.renrevex.engine.meta.LevelEntity;

/**
 * Joins a logic, a render context and a renderer.
 */
public class GameManager
{
	private final Game game;
	private final Logic logic;
	private final Renderer renderer;
	private final RenderContext context;

	public GameManager(Game game, Logic logic, Renderer renderer, RenderContext context)
	{
		this.game = game;
		this.logic = logic;
		this.renderer = renderer;
		this.context = context;
	}

	/**
	 * The renderer reads what the logic and the context made, so it comes last.
	 */
	public void init()
	{
		logic.init();
		context.game = game;
		context.load(game);
		renderer.init(logic, context);
	}

	/**
	 * Makes fresh entity instances, so a reload starts from the file.
	 */
	public void loadLevel(Level level)
	{
		level.instantiate(game);
		// The context sees the level before its entities, and the logic gets the level last, after
		// every entity has its instance.
		context.loadLevel(level);
		for (LevelEntity entity : level.getEntities()) {
			context.initEntity(entity);
		}
		logic.load(level);
	}

	public void startLevel()
	{
		logic.startLevel();
	}

	public void update(float dt)
	{
		logic.update(dt);
		renderer.render();
	}

	public Logic getLogic()
	{
		return logic;
	}

	public Renderer getRenderer()
	{
		return renderer;
	}

	public void dispose()
	{
		// Disposal runs in the reverse order of init; the renderer goes first, since it was built
		// from the logic and the context.
		renderer.dispose();
		context.dispose();
		logic.dispose();
	}
}

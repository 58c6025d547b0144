/*
 * Holds the game's textures, font and menus, and picks a sprite renderer for each entity class.
 * load must run before renderers are created, because they draw from the entity or dialog texture.
 * loadLevel swaps the horizon image only when a level asks for a different one, and the cut-scene
 * texture is loaded on demand and freed once cut scenes end. dispose releases what was loaded.
 */
package com.renrevex.games.monkey.renderer;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.renrevex.engine.game.ClassRenderer;
import com.renrevex.engine.meta.Game;
import com.renrevex.engine.meta.Level;
import com.renrevex.engine.meta.LevelEntity;
import com.renrevex.engine.meta.LibraryClass;
import com.renrevex.games.monkey.Finish;
import com.renrevex.games.monkey.Horizon;
import com.renrevex.games.monkey.Monkey;
import com.renrevex.games.monkey.Spider;
import com.renrevex.games.monkey.Tip;
import com.eldarix.Entity;
import com.eldarix.renderer.Render2DContext;
import com.eldarix.renderer.SpriteRenderer;
import com.eldarix.utils.AssetLoader;

public class GameRenderContext extends Render2DContext {
	
	public Texture entitiesTexture;
	public Texture horizonTexture;
	public Texture dialogTexture;

	public TextureRegion particleCollectTextureRegion;
	public TextureRegion particleJumpTextureRegion;
	public TextureRegion hudLifesTextureRegion;
	public TextureRegion horizonTextureRegion;
	public TextureRegion hudPointsTextureRegion;
	public TextureRegion hudPauseTextureRegion;
	public TextureRegion hudJumpTextureRegion;
	public TextureRegion hudDoubleJumpTextureRegion;
    public Texture cutScenesTexture;
    public BitmapFont font;
    public MenuInGame menuInGame;
    public MenuLevelComplete menuLevelComplete;

	
	public void load(Game game) {
		
		// Both textures are loaded first because the regions, menus and class renderers below all
		// slice them.
		entitiesTexture = AssetLoader.loadTexture("@image/entities");
		dialogTexture = AssetLoader.loadTexture("@image/dialog");

		// all entity types are in the entities texture
		particleCollectTextureRegion = new TextureRegion(entitiesTexture, 320, 0, 64, 64);
		particleJumpTextureRegion = new TextureRegion(entitiesTexture, 256, 192, 64, 64);
		hudPointsTextureRegion = new TextureRegion(entitiesTexture, 256, 0, 64, 64);
		hudLifesTextureRegion = new TextureRegion(entitiesTexture, 0, 192, 64, 64);
		hudPauseTextureRegion = new TextureRegion(entitiesTexture, 320, 192, 64, 64);
		hudJumpTextureRegion = new TextureRegion(entitiesTexture, 128, 512, 64, 64);
		hudDoubleJumpTextureRegion = new TextureRegion(entitiesTexture, 128, 576, 64, 64);
		font = AssetLoader.loadFont("@font/default");
		// Half scale is the HUD default. GameRenderer shrinks the font to draw messages and puts
		// this scale back afterwards.
		font.getData().setScale(0.5f);
		// Both menus draw with this font and slice the dialog texture.
		menuInGame = new MenuInGame(font, dialogTexture);
		menuLevelComplete = new MenuLevelComplete(font, dialogTexture);
		
	}

	/**
	 * Loads the cut-scene texture once, and later calls reuse it until disposeCutScenes clears the
	 * field.
	 */
	public void loadCutScenes() {
		if (cutScenesTexture == null) {
			cutScenesTexture = AssetLoader.loadTexture("@image/cutscenes");
		}
	}

	public void disposeCutScenes() {
		if (cutScenesTexture != null) {
			cutScenesTexture.dispose();
			cutScenesTexture = null;
		}
	}
	

	/**
	 * Image path of the loaded horizon, or null when none is loaded. loadLevel compares against it
	 * to skip reloading.
	 */
	private String currentHorizon;
	
	/**
	 * Only the first Horizon entity of the level counts. A level with the same image keeps the
	 * texture, while a different image or none disposes the old one. A null image leaves no
	 * horizon region, so GameRenderer skips the horizon pass.
	 */
	public void loadLevel(Level level) {
		String nextHorizon = null;
		for (LevelEntity entity : level.getEntities()) {
			Object instance = entity.getInstance();
			if (instance instanceof Horizon) {
				Horizon horizon =  (Horizon) instance;
				nextHorizon = horizon.image;
				break;
			}
		}
		if (currentHorizon == null || !currentHorizon.equals(nextHorizon)) {
			if (horizonTexture != null) {
				horizonTexture.dispose();
				horizonTexture = null;
				horizonTextureRegion = null;
			}
			currentHorizon = nextHorizon;
			if (nextHorizon != null) {
				horizonTexture = AssetLoader.loadTexture(currentHorizon);
				horizonTextureRegion = new TextureRegion(horizonTexture);
			}
		}
		
	}

	/**
	 * Classes are matched by fully qualified name against the library class. Anything unmatched
	 * gets a plain sprite renderer on the entity texture, and only the tip renderer uses the
	 * dialog texture.
	 */
	@Override
	protected ClassRenderer initClassRenderer(LibraryClass libraryClass) {
		if (Monkey.class.getName().equals(libraryClass.getClassName())) {
			return new MonkeyRenderer(entitiesTexture, libraryClass);
		}
		if (Finish.class.getName().equals(libraryClass.getClassName())) {
			return new FinishLineRenderer(entitiesTexture, libraryClass);
		}
		if (Tip.class.getName().equals(libraryClass.getClassName())) {
			return new TipRenderer(dialogTexture, libraryClass);
		}
		if (Spider.class.getName().equals(libraryClass.getClassName())) {
			return new SpiderRenderer(entitiesTexture, libraryClass);
		}
		return new SpriteRenderer(entitiesTexture, libraryClass);
	}

	/**
	 * Only instances that are Entity objects get a renderer, looked up by their library class
	 * name. Other level objects are left without one.
	 */
	protected void initEntity(LevelEntity levelEntity) {
		Object instance = levelEntity.getInstance();
		if (instance instanceof Entity) {
			((Entity) instance).renderer = getClassRenderer(
					levelEntity.getLibraryClass().getName());
		}
	}
	
	/**
	 * Frees the entity, cut-scene and horizon textures, the font and both menus, skipping any
	 * field that is null.
	 */
	public void dispose() {
		if (entitiesTexture != null) {
			entitiesTexture.dispose();
			entitiesTexture = null;
		}
		if (cutScenesTexture != null) {
			cutScenesTexture.dispose();
			cutScenesTexture = null;
		}
		if (horizonTexture != null) {
			horizonTexture.dispose();
			horizonTextureRegion = null;
		}
		if (font != null) {
			font.dispose();
			font = null;
		}
		if (menuInGame != null) {
			menuInGame.dispose();
			menuInGame = null;
		}
		if (menuLevelComplete != null) {
			menuLevelComplete.dispose();
			menuLevelComplete = null;
		}
	}

}

/*
 * Draws each frame from the logic's state: either a cut-scene pass, or a world pass followed by a
 * HUD pass. The world pass tiles a parallax horizon under a ten-times-closer camera, then draws
 * culled background entities, culled foreground entities, additive particles and the monkey. The
 * HUD pass draws per state in a fixed 240-unit-high GUI space. resize builds both cameras and lays
 * out the menus held by the render context, so it must run after init and before the first render.
 */
package com.renrevex.games.monkey.renderer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.renrevex.engine.game.Logic;
import com.renrevex.engine.game.RenderContext;
import com.renrevex.engine.game.Renderer;
import com.renrevex.games.monkey.game.GameContext;
import com.renrevex.games.monkey.logic.GameLogic;
import com.renrevex.games.monkey.logic.GameState;
import com.eldarix.Entity;
import com.eldarix.utils.Profiler;

public class GameRenderer implements Renderer {
	
	private ParticleRenderer collectParticleRenderer;
	private ParticleRenderer jumpParticleRenderer;
	private ParticleRenderer waterParticleRenderer;
	
	/**
	 * Scratch vector reused for each entity's distance test, so culling allocates nothing per
	 * frame.
	 */
	private final Vector3 sphere = new Vector3();
	private final Color color = new Color();

    private OrthographicCamera camera;
    private OrthographicCamera guiCam;
    private SpriteBatch batch;
    
    GameLogic logic;
    GameRenderContext context;
    
    /**
     * GUI size in HUD units, set in resize: height is always 240 and width follows the aspect
     * ratio.
     */
    int width;
    int height;
    
    /**
     * Half the side of a horizon tile. Tiles are drawn horizonSizeDouble (20) units square.
     */
    static final float horizonSize = 10.0f;
    static final float horizonSizeDouble = horizonSize + horizonSize;

    @Override
    public void init(Logic logic, RenderContext context) {
    	this.logic = (GameLogic) logic;
    	this.context = (GameRenderContext) context;
		this.collectParticleRenderer = new ParticleRenderer(batch, this.context.particleCollectTextureRegion,
				this.logic.collectParticles);
		this.jumpParticleRenderer = new ParticleRenderer(batch, this.context.particleJumpTextureRegion,
				this.logic.jumpParticles);
		this.waterParticleRenderer = new ParticleRenderer(batch, this.context.particleJumpTextureRegion,
				this.logic.waterParticles);

		this.batch = this.context.batch;
    }

    @Override
    public void render() {
    	
    	renderGame();
    	renderHud();
    	
    }

    /**
     * The cut-scene states draw only the cut scene. Leaving them frees the cut-scene texture and
     * renderer.
     */
    protected void renderGame() {
        // The logic owns the camera position and zoom, and the renderer copies them each frame.
        camera.position.set(logic.cameraPosition.x, logic.cameraPosition.y, 1);
		camera.zoom = logic.cameraZoom;
		camera.update();
		
        Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);

		// cut scene states
		if (logic.state == GameState.CUT_SCENE_INTRO || logic.state == GameState.CUT_SCENE_ENDING) {
			renderCutScene();
			return;
        } else if (cutSceneRenderer != null) {
			context.disposeCutScenes();
			cutSceneRenderer = null;
		}
		boolean pausedGame = false;
		
		// PAUSED and MODAL dim the world almost to black. In FINISHED and SCORE the brightness follows
		// timeScale, but never drops below 0.2.
		if (logic.state == GameState.PAUSED 
				|| logic.state == GameState.MODAL) {
			color.set(0.05f, 0.05f, 0.05f, 1.0f);
			pausedGame = true;
		} else if (logic.state == GameState.FINISHED
				|| logic.state == GameState.SCORE) {
			float c = logic.timeScale;
			if (c < 0.2f) {
				c = 0.2f;
			}
			color.set(c, c, c, 1.0f);
			pausedGame = true;
		} else {
			color.set(logic.horizonTint);
		}
		
		// Zoom is saved because the horizon pass multiplies it by 0.1 and the world pass needs the
		// original value.
		float zoom = camera.zoom;
		if (context.horizonTextureRegion != null) {
			camera.zoom = camera.zoom * 0.1f;
			batch.getProjectionMatrix().set(camera.combined);
			batch.begin();
			batch.setColor(color);
	        // Blending is off so the opaque horizon overwrites the cleared background. It is
	        // turned back on for the world pass.
	        batch.disableBlending();
	
			// The horizon follows the camera at a tenth of its speed: the middle tile sits at
			// -(0.1·camX mod 20) from the camera. For camX = 250, modX = 20 and x = 225, so the
			// tiles start at 225, 245 and 265, the middle one 5 units left of the camera.
			float y = camera.position.y - horizonSize;
			float x = camera.position.x - camera.position.x * 0.1f;
			float modX = (int) (camera.position.x * 0.1f / horizonSizeDouble) * horizonSizeDouble;
			for (int i = -1; i < 2; i++) {
				batch.draw(context.horizonTextureRegion, modX + x + horizonSizeDouble * i, y,
						horizonSizeDouble, horizonSizeDouble);
			}
			
			batch.end();			
		}
		camera.zoom = zoom;
		
		batch.getProjectionMatrix().set(camera.combined);
        batch.begin();
        batch.enableBlending();

		// While paused, the dim color set above stays on every world sprite, horizon or not.
		batch.setColor(color);
		if (!pausedGame) {
			batch.setColor(logic.backgroundTint);
		}

		int bglen = logic.backgrounds.size();
		for (int i = 0; i < bglen; i++) {
        	Entity entity = logic.backgrounds.get(i);
        	if (entity.renderer == null) {
        		continue;
        	}
        	Vector2 entityPos = entity.pos();
        	sphere.set(entityPos.x, entityPos.y, 0);
        	// An entity is drawn only when its center lies within radius + 5 + 2·zoom of the
        	// camera center. The result is stored on the entity through setVisible.
        	entity.setVisible(camera.position.dst(sphere) < (entity.radius + 5 + camera.zoom * 2));
        	if (entity.isVisible()) {
        		entity.renderer.render(context, entity);
        		if (Profiler.VISIBLE_STATS != null) Profiler.VISIBLE_STATS.count++;
        	}
        }

        // Foreground entities draw untinted during play, and keep the dim color while paused.
        if (!pausedGame) {
			batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		}
		int entLen = logic.entities.size();
		for (int i = 0; i < entLen; i++) {
        	Entity entity = logic.entities.get(i);
        	if (entity.renderer == null) {
        		continue;
        	}
        	Vector2 entityPos = entity.pos();
        	sphere.set(entityPos.x, entityPos.y, 0);
        	entity.setVisible(camera.position.dst(sphere) < (entity.radius + 5 + camera.zoom * 2));
        	if (entity.isVisible()) {
        		entity.renderer.render(context, entity);
        		if (Profiler.VISIBLE_STATS != null) Profiler.VISIBLE_STATS.count++;
        	}
        }

        // draw particles
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        collectParticleRenderer.draw(batch);
        jumpParticleRenderer.draw(batch);
        waterParticleRenderer.draw(batch);
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        // The monkey is drawn last, above the particles, without the visibility test.
        logic.monkey.renderer.render(context, logic.monkey);

        batch.end();
    }

    /**
     * Draws in GUI space, whose origin is the bottom-left corner because guiCam is centered at
     * half the GUI size.
     */
    protected void renderHud() {
        guiCam.update();
        
        batch.setProjectionMatrix(guiCam.combined);
        batch.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        if (logic.state == GameState.PLAYING) {
        	batch.begin();
			// The bottom-right icon shows double jump when the monkey can jump and single jump
			// while it is hanging; otherwise no icon is drawn.
			if (logic.monkey.canJump()) {
				batch.draw(context.hudDoubleJumpTextureRegion, width - 32f - 10f, 10, 32, 32);
        	} else if (logic.monkey.isHanging()) {
				batch.draw(context.hudJumpTextureRegion, width - 32f - 10f, 10, 32, 32);
        	}
        	float x = 5f;
        	batch.draw(context.hudPauseTextureRegion, x + 4f, height - 36, 32, 32);
        	x += 45f;
            batch.draw(context.hudLifesTextureRegion, x, height - 40, 32, 32);
            x += 65f;
            batch.draw(context.hudPointsTextureRegion, x, height - 32, 32, 32);
        	
        	context.font.draw(batch, logic.stats.displayLifes, 45f + 40f, height - 8);
        	context.font.draw(batch, logic.stats.displayPoints, 65f + 85f, height - 8);
        	context.font.draw(batch, GameContext.level.hudLabel, width - 80, height - 8);
            batch.end();
        } else if (logic.state == GameState.SCORE 
        		|| logic.state == GameState.FINISHED) {
        	batch.begin();
			context.menuLevelComplete.update(batch, guiCam);
        	batch.end();
		}
		// After the state panel, at most one overlay follows: the pause menu, a modal tip, or the
		// logic's message when neither of those applies.
		if (logic.state == GameState.PAUSED) {
        	batch.begin();
			context.menuInGame.update(batch, guiCam);
        	batch.end();
		} else if (logic.state == GameState.MODAL) {
			if (logic.tip != null) {
	        	batch.begin();
				((TipRenderer) logic.tip.renderer).resize(width, height);
				logic.tip.renderer.render(context, logic.tip);
	        	batch.end();
			}
		} else if (logic.message != null) {
			// The message is drawn at 0.3 scale and the previous scale is restored afterwards. It
			// is centered horizontally, so a 100-unit-wide text on a 426-wide screen starts at x =
			// 163.
			float s = context.font.getScaleX();
			context.font.getData().setScale(0.3F, 0.3F);
			GlyphLayout bounds = new GlyphLayout(context.font, logic.message);
			float x = (width - bounds.width) * 0.5F;
        	batch.begin();
			context.font.draw(batch, logic.message, x, 27);
        	batch.end();
			context.font.getData().setScale(s, s);
		}
    }

	private CutSceneRenderer cutSceneRenderer;
	
	/**
	 * Top half of the cut-scene image for the intro, bottom half for the ending. A renderer is built
	 * only when none exists.
	 */
	private void renderCutScene() {
		if (logic.state == GameState.CUT_SCENE_INTRO) {
			if (cutSceneRenderer == null) {
				context.loadCutScenes();
				TextureRegion backRegion = new TextureRegion(context.cutScenesTexture, 
						0, 0, 1024, 512);
				cutSceneRenderer = new CutSceneRenderer(backRegion);
			}
		} else if (logic.state == GameState.CUT_SCENE_ENDING) {
			if (cutSceneRenderer == null) {
				context.loadCutScenes();
				TextureRegion backRegion = new TextureRegion(context.cutScenesTexture, 
						0, 512, 1024, 512);
				cutSceneRenderer = new CutSceneRenderer(backRegion);
			}
		}
		batch.begin();
		cutSceneRenderer.update(batch, guiCam, Gdx.graphics.getDeltaTime(), width, height);
		batch.end();
	}


    @Override
    public void resize(int w, int h) {
    	final float aspectRatio = w / (float) h;
    	
        camera = new OrthographicCamera(2f * aspectRatio, 2f);
        width = (int) (240f * aspectRatio);
        height = 240;
        guiCam = new OrthographicCamera(width, height);
        guiCam.position.set(width / 2, height / 2, 0);

        context.menuInGame.resize(width, height);
        context.menuLevelComplete.resize(width, height);
        
    }

    /**
     * Only drops the particle renderers. The textures, font and menus are released by
     * GameRenderContext.dispose.
     */
    @Override
    public void dispose() {
    	collectParticleRenderer = null;
    	jumpParticleRenderer = null;
    	waterParticleRenderer = null;
    }

    /**
     * Converts screen coordinates in v, in place, to world coordinates using the world camera set
     * in resize.
     */
    public void screenToWorld(Vector3 v) {
        this.camera.unproject(v);
    }
}

/*
 * Loads game data and media from the internal data folder. init must run first: it reads the game
 * description whose asset table every other loader uses to map an id to a source path. Binary
 * formats are read through a DataInputStream that is closed in every case, with load failures
 * rethrown as IllegalStateException and close failures only logged.
 */
package com.eldarix.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.renrevex.engine.meta.Asset;
import com.renrevex.engine.meta.Game;
import com.renrevex.engine.meta.Level;
import com.renrevex.engine.meta.MeshData;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class AssetLoader
{
	public static Game game;
	public static String dataFolder = "data";
	
	public static Game init(String gameFile)
	{
		FileHandle file = Gdx.files.internal(dataFolder + "/" + gameFile);
		DataInputStream in = new DataInputStream(file.read());
		game = new Game();
		
		try {
			game.load(in);
		}
		catch (Exception e) {
			throw new IllegalStateException(e);
		}
		finally {
			try {
				in.close();
			}
			catch (IOException e) {
				// A close failure is only logged, so it cannot mask the loaded result or the load
				// exception.
				Gdx.app.log("Renrevex", "Unable to close stream", e);
			}
		}
		
		return game;
	}
	
	public static Level loadLevel(String levelId)
	{
		// Unlike the texture, font, music and sound loaders, an unknown id is not checked here, so
		// a null asset fails on getSrc.
		Asset asset = game.getAssets().findById(levelId);
		FileHandle file = Gdx.files.internal(dataFolder + "/" + asset.getSrc());
		DataInputStream in = new DataInputStream(file.read());
		Level level = new Level();
		
		try {
			level.load(in);
		}
		catch (Exception e) {
			throw new IllegalStateException(e);
		}
		finally {
			try {
				in.close();
			}
			catch (IOException e) {
				Gdx.app.log("Renrevex", "Unable to close stream", e);
			}
		}
		
		return level;
	}
	
	public static Texture loadTexture(String textureId)
	{
		Asset asset = game.getAssets().findById(textureId);
		
		if (asset != null) {
			FileHandle file = Gdx.files.internal(dataFolder + "/" + asset.getSrc());
			Texture texture = new Texture(file);
			// Linear filtering smooths the texture when it is drawn scaled or rotated.
			texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			return texture;
		} else {
			throw new IllegalStateException("Asset not found: " + textureId);
		}
	}

	public static Mesh loadMesh(String meshId)
	{
		// As in loadLevel, an unknown id is not checked before getSrc.
		Asset asset = game.getAssets().findById(meshId);

		FileHandle file = Gdx.files.internal(dataFolder + "/" + asset.getSrc());
		MeshData data = new MeshData();
		DataInputStream in = new DataInputStream(file.read());
		Mesh mesh = null;
		
		try {
			data.load(in);
			
			ArrayList<VertexAttribute> vertexAttributes = new ArrayList<VertexAttribute>();
			// Position always takes three floats, normals add three and UVs two, so each vertex
			// spans 3, 6, 5 or 8 floats, the layout getData must follow. The mesh reserves three
			// vertices per face and no indices, e.g. 100 faces give 300 vertices.
			vertexAttributes.add(new VertexAttribute(Usage.Position, 3, "a_Position"));
			
			if (data.hasNormals()) {
				vertexAttributes.add(new VertexAttribute(Usage.Normal, 3, "a_Normal"));
			}

			if (data.hasUVs()) {
				vertexAttributes.add(new VertexAttribute(Usage.TextureCoordinates, 2, "a_TexCoord"));
			}
			
			// create mesh
			mesh = new Mesh(
				true, 
				data.getNumFaces() * 3, 
				0, 
				vertexAttributes.toArray(new VertexAttribute[vertexAttributes.size()])
			);
			
			// set vertices
			mesh.setVertices(data.getData());			
		}
		catch (Exception e) {
			throw new IllegalStateException(e);
		}
		finally {
			try {
				in.close();
			}
			catch (IOException e) {
				Gdx.app.log("Renrevex", "Unable to close stream", e);
			}
		}
		
		return mesh;
	}
	
	public static BitmapFont loadFont(String fontId)
	{
		Asset asset = game.getAssets().findById(fontId);
		
		if (asset != null) {
			FileHandle file = Gdx.files.internal(dataFolder + "/" + asset.getSrc());
			// Font assets use two sources: getSrc is the font description and getSrc2 the glyph
			// page image.
			FileHandle file2 = Gdx.files.internal(dataFolder + "/" + asset.getSrc2());
			Texture texture = new Texture(file2);
			texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			TextureRegion region = new TextureRegion(texture);
			// Passing false keeps the font's y axis pointing up rather than flipped.
			BitmapFont bitmapFont = new BitmapFont(file, region, false);
			// Disposing the font then disposes its glyph page too.
			bitmapFont.setOwnsTexture(true);
			return bitmapFont;
		} else {
			throw new IllegalStateException("Asset not found: " + fontId);
		}
	}
	
	public static Music loadMusic(String musicId)
	{
		Asset asset = game.getAssets().findById(musicId);
		
		if (asset != null) {
			FileHandle file = Gdx.files.internal(dataFolder + "/" + asset.getSrc());
			// Music streams from the file, whereas newSound below loads it whole into memory,
			// which suits long tracks.
			return Gdx.audio.newMusic(file);
		} else {
			throw new IllegalStateException("Asset not found: " + musicId);
		}
	}
	
	public static Sound loadSound(String soundId)
	{
		Asset asset = game.getAssets().findById(soundId);
		
		if (asset != null) {
			FileHandle file = Gdx.files.internal(dataFolder + "/" + asset.getSrc());
			return Gdx.audio.newSound(file);
		} else {
			throw new IllegalStateException("Asset not found: " + soundId);
		}
	}	
}

/*
 * Parses game.bin records into an asset list and a class table keyed by class name. Any record
 * that is neither a 3- or 4-word asset nor a 3-word class stops the load with an IOException.
 */
package com.renrevex.engine.meta;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * The game description read from game.bin: its assets and its library classes.
 */
public class Game
{
	private final AssetList assets = new AssetList();
	private final HashMap<String, LibraryClass> classes = new HashMap<String, LibraryClass>();

	public void load(DataInputStream in) throws IOException
	{
		for (Record record : Record.read(in)) {
			String[] w = record.words;
			if ("asset".equals(w[0]) && (w.length == 3 || w.length == 4)) {
				// Only a 4-word record has a second source; a 3-word asset record stores src2 as
				// null.
				assets.add(new Asset(w[1], w[2], w.length == 4 ? w[3] : null));
			} else if ("class".equals(w[0]) && w.length == 3) {
				// A repeated class name replaces the earlier class.
				classes.put(w[1], new LibraryClass(w[1], w[2], record.properties));
			} else {
				throw new IOException("Unknown record: " + String.join(" ", w));
			}
		}
	}

	public AssetList getAssets()
	{
		return assets;
	}

	public LibraryClass getLibraryClass(String name)
	{
		return classes.get(name);
	}
}

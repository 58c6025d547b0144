/*
 * Looks up assets by id; add is package-private so only the meta package fills the list, and a
 * repeated id replaces the earlier asset.
 */
package com.renrevex.engine.meta;

import java.util.HashMap;

public class AssetList
{
	private final HashMap<String, Asset> assets = new HashMap<String, Asset>();

	void add(Asset asset)
	{
		assets.put(asset.getId(), asset);
	}

	/**
	 * Null when no asset has the id.
	 */
	public Asset findById(String id)
	{
		return assets.get(id);
	}
}

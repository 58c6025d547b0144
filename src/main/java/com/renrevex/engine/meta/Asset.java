/*
 * An immutable asset entry from game.bin: an id, a source and an optional second source, which is
 * null when the record has none.
 */
package com.renrevex.engine.meta;

public class Asset
{
	private final String id;
	private final String src;
	private final String src2;

	public Asset(String id, String src, String src2)
	{
		this.id = id;
		this.src = src;
		this.src2 = src2;
	}

	public String getId()
	{
		return id;
	}

	public String getSrc()
	{
		return src;
	}

	public String getSrc2()
	{
		return src2;
	}
}

/*
 * Copies the defaults and then the own values into one string map, so an entity key replaces the
 * class default of the same name. The typed getters parse the stored text on every read.
 */
package com.renrevex.engine.meta;

import java.util.HashMap;
import java.util.Map;

/**
 * An entity's values: its library class defaults overlaid by its own.
 */
public class Properties
{
	private final Map<String, String> values = new HashMap<String, String>();

	public Properties(Map<String, Property> defaults, Map<String, Property> own)
	{
		for (Property p : defaults.values()) {
			values.put(p.getName(), p.getValue());
		}
		for (Property p : own.values()) {
			values.put(p.getName(), p.getValue());
		}
	}

	public String getString(String key)
	{
		return values.get(key);
	}

	public String getString(String key, String def)
	{
		String value = values.get(key);
		return value == null ? def : value;
	}

	public float getFloat(String key)
	{
		return getFloat(key, 0f);
	}

	public float getFloat(String key, float def)
	{
		String value = values.get(key);
		// Here and in getInt, a value that is present but not numeric throws
		// NumberFormatException; the default covers only a missing key.
		return value == null ? def : Float.parseFloat(value);
	}

	public int getInt(String key, int def)
	{
		String value = values.get(key);
		return value == null ? def : Integer.parseInt(value);
	}

	public boolean getBoolean(String key)
	{
		return getBoolean(key, false);
	}

	public boolean getBoolean(String key, boolean def)
	{
		String value = values.get(key);
		// Any text other than true, in any case, reads as false.
		return value == null ? def : Boolean.parseBoolean(value);
	}
}

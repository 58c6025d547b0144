/*
 * Game builds it from a three-word class record. LevelEntity loads getClassName with Class.forName
 * and merges getProperties under each entity's own values.
 */
package com.renrevex.engine.meta;

import java.util.Map;

/**
 * A class of game.bin: its name, the Java class that implements it and its default properties.
 */
public class LibraryClass
{
	private final String name;
	private final String className;
	private final Map<String, Property> properties;

	public LibraryClass(String name, String className, Map<String, Property> properties)
	{
		this.name = name;
		this.className = className;
		this.properties = properties;
	}

	public String getName()
	{
		return name;
	}

	public String getClassName()
	{
		return className;
	}

	public Map<String, Property> getProperties()
	{
		return properties;
	}

	/**
	 * Null when the class has no default of that name.
	 */
	public Property getProperty(String name)
	{
		return properties.get(name);
	}
}

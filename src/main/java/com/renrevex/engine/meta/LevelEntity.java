/*
 * One placed entity: its class name and own properties from the level file, plus the library class
 * and the object that instantiate resolves and creates by reflection. Instantiate throws
 * IllegalStateException for an unknown class name, or for a Java class that can't be built with
 * its no-argument constructor.
 */
package com.renrevex.engine.meta;

import java.util.Map;

public class LevelEntity
{
	private final String className;
	private final Map<String, Property> properties;
	private LibraryClass libraryClass;
	private Object instance;

	LevelEntity(String className, Map<String, Property> properties)
	{
		this.className = className;
		this.properties = properties;
	}

	void instantiate(Game game)
	{
		libraryClass = game.getLibraryClass(className);
		if (libraryClass == null) {
			throw new IllegalStateException("Unknown class: " + className);
		}
		try {
			instance = Class.forName(libraryClass.getClassName()).getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		// An instance that isn't an EntityListener gets no properties at all.
		if (instance instanceof EntityListener) {
			((EntityListener) instance).onCreate(new Properties(libraryClass.getProperties(), properties));
		}
	}

	/**
	 * The same object on every call until the level is instantiated again; null before.
	 */
	public Object getInstance()
	{
		return instance;
	}

	public LibraryClass getLibraryClass()
	{
		return libraryClass;
	}
}

/*
 * Holds a level's entities in file order. Load only appends, so a second load adds to the entities
 * already read, and instantiate is the step that builds their objects.
 */
package com.renrevex.engine.meta;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A level file: one record per entity, naming its library class, with the entity's own
 * properties.
 */
public class Level
{
	private final ArrayList<LevelEntity> entities = new ArrayList<LevelEntity>();

	public void load(DataInputStream in) throws IOException
	{
		for (Record record : Record.read(in)) {
			// Only the first word is used, as the class name; any further words on the line are
			// ignored.
			entities.add(new LevelEntity(record.words[0], record.properties));
		}
	}

	/**
	 * In file order.
	 */
	public ArrayList<LevelEntity> getEntities()
	{
		return entities;
	}

	/**
	 * Resolves every entity's class in the game and makes fresh instances, so a reload starts
	 * from the file.
	 */
	public void instantiate(Game game)
	{
		for (LevelEntity entity : entities) {
			entity.instantiate(game);
		}
	}
}

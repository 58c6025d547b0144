/*
 * Implemented by an entity class so it gets its merged properties right after reflection creates
 * it.
 */
package com.renrevex.engine.meta;

public interface EntityListener
{
	void onCreate(Properties properties);
}

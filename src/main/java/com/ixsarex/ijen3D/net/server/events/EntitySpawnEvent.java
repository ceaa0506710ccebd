/*
 * Wraps the Entity that Server.entitySpawnEvent hands to each EntityListener.entitySpawn.
 */
package com.ixsarex.ijen3D.net.server.events;

import com.ixsarex.ijen3D.entity.Entity;

public class EntitySpawnEvent {

	private Entity entity;

	public EntitySpawnEvent(Entity entity) {
		this.entity = entity;
	}

	public Entity getEntity() {
		return entity;
	}
}

/*
 * Wraps the Entity that Server.entityDespawnEvent hands to each EntityListener.entityDespawn.
 */
package com.ixsarex.ijen3D.net.server.events;

import com.ixsarex.ijen3D.entity.Entity;

public class EntityDespawnEvent {

	private Entity entity;

	public EntityDespawnEvent(Entity entity) {
		this.entity = entity;
	}

	public Entity getEntity() {
		return entity;
	}
}

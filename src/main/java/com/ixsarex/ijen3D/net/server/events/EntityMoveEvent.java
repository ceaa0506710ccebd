/*
 * Carries a moved entity together with where it stood before. It is handed to
 * Server.entityMoveEvent, which passes it to each entity listener in turn.
 */
package com.ixsarex.ijen3D.net.server.events;

import com.ixsarex.ijen3D.entity.Entity;

public class EntityMoveEvent {

	private Entity entity;

	/**
	 * The place from before the move, held by value so handlers can compare it with the entity.
	 */
	private float oldX;
	private float oldY;
	private float oldZ;

	public EntityMoveEvent(Entity entity, float oldX, float oldY, float oldZ) {
		this.entity = entity;
		this.oldX = oldX;
		this.oldY = oldY;
		this.oldZ = oldZ;
	}

	public float getOldX() {
		return oldX;
	}

	public float getOldY() {
		return oldY;
	}

	public float getOldZ() {
		return oldZ;
	}

	public Entity getEntity() {
		return entity;
	}
}

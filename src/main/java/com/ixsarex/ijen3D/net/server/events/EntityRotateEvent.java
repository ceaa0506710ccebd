/*
 * Carries an entity and the yaw, pitch and roll it had before a rotation, which
 * Server.entityRotateEvent passes to each EntityListener.entityRotate.
 */
package com.ixsarex.ijen3D.net.server.events;

import com.ixsarex.ijen3D.entity.Entity;

public class EntityRotateEvent {

	private Entity entity;

	/**
	 * The old angles are stored exactly as passed, and the constructor takes them in yaw, pitch,
	 * roll order.
	 */
	private float oldYaw;
	private float oldPitch;
	private float oldRoll;

	public EntityRotateEvent(Entity entity, float oldYaw, float oldPitch, float oldRoll) {
		this.entity = entity;
		this.oldYaw = oldYaw;
		this.oldPitch = oldPitch;
		this.oldRoll = oldRoll;
	}

	public float getOldYaw() {
		return oldYaw;
	}

	public float getOldPitch() {
		return oldPitch;
	}

	public float getOldRoll() {
		return oldRoll;
	}

	public Entity getEntity() {
		return entity;
	}
}

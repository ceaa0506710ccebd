/*
 * Callback for entity changes: an implementation added through Server.addEntityListener gets one
 * call for each dispatched move, rotate, spawn or despawn event, in the order listeners were
 * registered.
 */
package com.ixsarex.ijen3D.net.server.listeners;

import com.ixsarex.ijen3D.net.server.events.EntityDespawnEvent;
import com.ixsarex.ijen3D.net.server.events.EntityMoveEvent;
import com.ixsarex.ijen3D.net.server.events.EntityRotateEvent;
import com.ixsarex.ijen3D.net.server.events.EntitySpawnEvent;

public interface EntityListener {

	void entityMove(EntityMoveEvent entityMoveEvent);
	void entityRotate(EntityRotateEvent entityRotateEvent);

	void entitySpawn(EntitySpawnEvent entitySpawnEvent);
	void entityDespawn(EntityDespawnEvent entityDespawnEvent);

}

/*
 * Checks EntityGroup's bookkeeping: lookups by id and by class follow adds and removes, and logic
 * runs every member's AIs once per call.
 */
package com.ixsarex.ijen3D.entity;

import static org.junit.Assert.*;

import com.ixsarex.ijen3D.Camera;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class EntityGroupTest {

	/**
	 * Returns the same entity with its id set, so ids are fixed before the entity joins a group.
	 */
	private static Entity entity(long id, Entity entity) {
		entity.setEntityID(id);
		return entity;
	}

	@Test
	public void lookupsByIdAndTypeFollowAddsAndRemoves() {
		EntityGroup group = new EntityGroup();
		Entity first = entity(1, new Entity(0, 0, 0));
		Entity second = entity(2, new Entity(0, 0, 0));
		Entity camera = entity(3, new Camera(0, 0, 0));
		group.addEntity(first);
		group.addEntity(second);
		group.addEntity(camera);

		assertEquals(new HashSet<Entity>(Arrays.asList(first, second, camera)), group.getAllEntities());
		// The class lookup matches exact classes. The Camera, a subclass of Entity, is left out
		// under Entity.class and counted only under Camera.class.
		assertEquals(new HashSet<Entity>(Arrays.asList(first, second)), group.getEntitiesOfType(Entity.class));
		assertEquals(1, group.getNumberOfType(Camera.class));
		assertSame(second, group.getEntityById(2));

		group.removeEntity(second);

		assertNull(group.getEntityById(2));
		assertSame(first, group.getEntityById(1));
		// One plain Entity is left, since the Camera is still not counted.
		assertEquals(1, group.getNumberOfType(Entity.class));
		assertEquals(new HashSet<Entity>(Arrays.asList(first, camera)), group.getAllEntities());
	}

	@Test
	public void logicRunsTheAIsOfEveryEntity() {
		EntityGroup group = new EntityGroup();
		final List<Entity> ran = new ArrayList<Entity>();
		AI ai = (delta, e) -> ran.add(e);
		Entity first = entity(1, new Entity(0, 0, 0));
		Entity second = entity(2, new Entity(0, 0, 0));
		first.addAI(ai);
		second.addAI(ai);
		group.addEntity(first);
		group.addEntity(second);

		group.logic();

		assertEquals(new HashSet<Entity>(Arrays.asList(first, second)), new HashSet<Entity>(ran));
		// The size check catches an AI that ran twice for one entity, which the set comparison
		// above would hide.
		assertEquals(2, ran.size());
	}
}

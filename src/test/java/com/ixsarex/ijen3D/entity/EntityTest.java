/*
 * Pins down Entity's movement conventions, pitch limit, named values, AI timing and rendering.
 * Each test drives a single entity and checks the results within a small float tolerance.
 */
package com.ixsarex.ijen3D.entity;

import static org.junit.Assert.*;

import com.ixsarex.ijen3D.Coordinate;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class EntityTest {

	/**
	 * Allows for rounding in the sines and cosines used by movement.
	 */
	private static final float E = 1e-5f;

	private static void assertAt(Coordinate c, float x, float y, float z) {
		assertEquals(x, c.getX(), E);
		assertEquals(y, c.getY(), E);
		assertEquals(z, c.getZ(), E);
	}

	@Test
	public void walksAndMoves() {
		Entity entity = new Entity(0, 0, 0);
		entity.walkForward(1);         // yaw 0 faces -z
		assertAt(entity, 0, 0, -1);
		entity.walk(1, 0);             // as walkForward(1)
		assertAt(entity, 0, 0, -2);
		entity.walkSideways(1);
		entity.walk(0, 1);             // as walkSideways(1)
		// Sideways 1 at yaw 0 moves one step toward -x, so two sideways steps take x from 0 to -2
		// while z stays at -2.
		assertAt(entity, -2, 0, -2);

		entity.setYaw(90);             // yaw 90 faces +x
		entity.walkForward(1);
		assertAt(entity, -1, 0, -2);

		entity.setPosition(0, 0, 0);
		entity.setPitch(45);
		// It is taken before the move yet equals the place after it, so it gives the point that
		// far ahead without moving the entity.
		Coordinate lookedAt = entity.getCoordinateLookingAt(2);
		entity.moveForward(2);         // 2 long: half up, half ahead
		// At pitch 45, a move of 2 splits into 2 cos 45 = √2 ahead, along +x at yaw 90, and 2 sin
		// 45 = √2 up.
		float half = (float) Math.sqrt(2);
		assertAt(entity, half, half, 0);
		assertAt(lookedAt, half, half, 0);

		entity.moveInAngle(90, 0, 3);  // straight up
		assertAt(entity, half, half + 3, 0);
	}

	@Test
	public void pitchIsHeldWithinNinety() {
		Entity entity = new Entity(0, 0, 0);
		entity.setRotation(200, 120, 400);
		// Roll and yaw are kept as given, with no wrapping, while pitch 120 is cut to 90.
		assertEquals(200, entity.getRoll(), 0);
		assertEquals(90, entity.getPitch(), 0);
		assertEquals(400, entity.getYaw(), 0);
		entity.setPitch(-91);
		assertEquals(-90, entity.getPitch(), 0);
		entity.setPitch(-30);
		assertEquals(-30, entity.getPitch(), 0);
	}

	@Test
	public void keepsNamedValues() {
		Entity entity = new Entity(0, 0, 0);
		assertFalse(entity.hasVar("hp"));
		entity.setVar("hp", "10");
		entity.setVar("hp", "9");
		assertTrue(entity.hasVar("hp"));
		assertEquals("9", entity.getVar("hp"));
	}

	@Test
	public void aisGetTheTimeSinceTheLastTick() throws InterruptedException {
		Entity entity = new Entity(0, 0, 0);
		final List<Long> deltas = new ArrayList<Long>();
		AI ai = (delta, e) -> deltas.add(delta);
		entity.addAI(ai);
		Thread.sleep(50);
		entity.logic();
		entity.logic();
		entity.removeAI(ai);
		entity.logic();

		assertEquals(2, deltas.size());
		// The first tick sees at least the 50 ms slept and the second almost none, so each tick
		// measures from the one before. After removeAI, the third tick adds nothing.
		assertTrue(deltas.get(0) >= 50);
		assertTrue(deltas.get(1) < 50);
	}

	@Test
	public void rendersWithItsRenderer() {
		Entity entity = new Entity(0, 0, 0);
		final List<Entity> drawn = new ArrayList<Entity>();
		entity.setRenderer(drawn::add);
		entity.render();
		assertEquals(1, drawn.size());
		// The renderer is handed the entity itself.
		assertSame(entity, drawn.get(0));
	}
}

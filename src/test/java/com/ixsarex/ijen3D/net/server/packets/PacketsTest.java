/*
 * Writes each server packet into memory and reads the bytes back, checking the leading id byte and
 * then each field in order. assertRest also requires the stream to end there, so an extra or
 * missing byte fails.
 */
package com.ixsarex.ijen3D.net.server.packets;

import static org.junit.Assert.*;

import com.ixsarex.ijen3D.entity.Entity;
import com.ixsarex.ijen3D.entity.model.Model;
import com.ixsarex.ijen3D.entity.model.Point;
import com.ixsarex.ijen3D.net.Packet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

public class PacketsTest {

	/**
	 * Returns the stream positioned just after the id byte.
	 */
	private static DataInputStream written(Packet packet, int id) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		packet.write(new DataOutputStream(bytes));
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		assertEquals(id, in.readByte());
		return in;
	}

	private static void assertRest(DataInputStream in, float... floats) throws IOException {
		for (float f : floats) {
			assertEquals(f, in.readFloat(), 0);
		}
		// read returns -1 only at the end of the bytes written.
		assertEquals(-1, in.read());
	}

	@Test
	public void eachPacketWritesItsLayout() throws IOException {
		Entity entity = new Entity(1.5f, -2, 3);
		entity.setEntityID(77);
		// Set as roll, pitch and yaw, and the rotate packet sends them back in that order.
		entity.setRotation(4, 5, 6);

		DataInputStream move = written(new EntityMovePacket(entity), 0);
		assertEquals(77, move.readLong());
		assertRest(move, 1.5f, -2, 3);

		DataInputStream rotate = written(new EntityRotatePacket(entity), 1);
		assertEquals(77, rotate.readLong());
		assertRest(rotate, 4, 5, 6);

		// The control packet carries only the id it is given.
		DataInputStream control = written(new ControlEntityPacket(78), 3);
		assertEquals(78, control.readLong());
		assertRest(control);

		// The spawn packet puts four fixed bytes between the entity id and its place.
		DataInputStream spawn = written(new EntitySpawnPacket(entity), 4);
		assertEquals(77, spawn.readLong());
		byte[] between = new byte[4];
		spawn.readFully(between);
		assertEquals("dfsg", new String(between));
		assertRest(spawn, 1.5f, -2, 3);

		DataInputStream despawn = written(new EntityDespawnPacket(entity), 5);
		assertEquals(77, despawn.readLong());
		assertRest(despawn);

		Model model = new Model(Arrays.asList(new Point(1, 2, 3), new Point(4, 5, 6)), "rock");
		DataInputStream transfer = written(new ModelTransferPacket(model), 6);
		// Model layout: the point count, then the x, y and z of each point (1 through 6 here),
		// then the name's length and its bytes.
		assertEquals(2, transfer.readInt());
		for (float f = 1; f <= 6; f++) {
			assertEquals(f, transfer.readFloat(), 0);
		}
		assertEquals(4, transfer.readInt());
		byte[] texture = new byte[4];
		transfer.readFully(texture);
		assertEquals("rock", new String(texture));
		assertRest(transfer);
	}
}

/*
 * Writes an entity's position as 21 bytes: the packet number 0, the 8-byte entity id, then x, y
 * and z as 4-byte floats.
 */
package com.ixsarex.ijen3D.net.server.packets;

import com.ixsarex.ijen3D.entity.Entity;
import com.ixsarex.ijen3D.net.Packet;

import java.io.DataOutputStream;
import java.io.IOException;

public class EntityMovePacket implements Packet {

	public static final int PACKET_NUMBER = 0;
	
	private Entity entity;
	
	public EntityMovePacket(Entity entity) {
		this.entity = entity;
	}

	@Override
	public void write(DataOutputStream dataOutputStream) throws IOException {
		dataOutputStream.writeByte(PACKET_NUMBER);
		// The entity is read when write runs, so the values sent are its position at that moment,
		// not at construction.
		dataOutputStream.writeLong(entity.getId());
		dataOutputStream.writeFloat(entity.getX());
		dataOutputStream.writeFloat(entity.getY());
		dataOutputStream.writeFloat(entity.getZ());
	}

}

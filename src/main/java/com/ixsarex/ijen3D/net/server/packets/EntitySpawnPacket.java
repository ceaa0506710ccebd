/*
 * Writes a spawn notice: the packet number 4, the entity's 8-byte id, the bytes of a fixed string
 * literal, then x, y and z as 4-byte floats.
 */
package com.ixsarex.ijen3D.net.server.packets;

import com.ixsarex.ijen3D.entity.Entity;
import com.ixsarex.ijen3D.net.Packet;

import java.io.DataOutputStream;
import java.io.IOException;

public class EntitySpawnPacket implements Packet {

	public static final int PACKET_NUMBER = 4;
	
	private Entity entity;
	
	public EntitySpawnPacket(Entity entity) {
		this.entity = entity;
	}
	
	public Entity getEntity() {
		return entity;
	}
	
	@Override
	public void write(DataOutputStream dataOutputStream) throws IOException {
		dataOutputStream.writeByte(PACKET_NUMBER);
		dataOutputStream.writeLong(entity.getId());
		// getBytes() uses the platform default charset, so the length depends on that charset, and
		// readers must skip exactly those bytes before the floats.
		dataOutputStream.write("dfsg".getBytes());
		dataOutputStream.writeFloat(entity.getX());
		dataOutputStream.writeFloat(entity.getY());
		dataOutputStream.writeFloat(entity.getZ());
	}

}

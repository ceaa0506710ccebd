/*
 * Serializes a despawn notice as 9 bytes: the packet number 5 as a single byte, then the entity's
 * id as an 8-byte long.
 */
package com.ixsarex.ijen3D.net.server.packets;

import com.ixsarex.ijen3D.entity.Entity;
import com.ixsarex.ijen3D.net.Packet;

import java.io.DataOutputStream;
import java.io.IOException;

public class EntityDespawnPacket implements Packet {

	public static final int PACKET_NUMBER = 5;
	
	private Entity entity;
	
	public EntityDespawnPacket(Entity entity) {
		this.entity = entity;
	}

	@Override
	public void write(DataOutputStream dataOutputStream) throws IOException {
		dataOutputStream.writeByte(PACKET_NUMBER);
		dataOutputStream.writeLong(entity.getId());
	}

}

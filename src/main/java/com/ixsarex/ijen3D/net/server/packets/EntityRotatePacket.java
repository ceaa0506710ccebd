package com.ixsarex.ijen3D.net.server.packets;

import com.ixsarex.ijen3D.entity.Entity;
import com.ixsarex.ijen3D.net.Packet;

import java.io.DataOutputStream;
import java.io.IOException;

public class EntityRotatePacket implements Packet {

	public static final int PACKET_NUMBER = 1;
	
	private Entity entity;
	
	public EntityRotatePacket(Entity entity) {
		this.entity = entity;
	}

	/**
	 * Same 21-byte layout as EntityMovePacket, told apart only by id byte 1. Readers must keep
	 * this field order.
	 */
	@Override
	public void write(DataOutputStream dataOutputStream) throws IOException {
		dataOutputStream.writeByte(PACKET_NUMBER);
		dataOutputStream.writeLong(entity.getId());
		dataOutputStream.writeFloat(entity.getX());
		dataOutputStream.writeFloat(entity.getY());
		dataOutputStream.writeFloat(entity.getZ());
	}

}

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
	 * 21 bytes: id byte 1, the 8-byte entity id, then roll, pitch and yaw as 4-byte floats.
	 * Readers must keep this field order.
	 */
	@Override
	public void write(DataOutputStream dataOutputStream) throws IOException {
		dataOutputStream.writeByte(PACKET_NUMBER);
		dataOutputStream.writeLong(entity.getId());
		dataOutputStream.writeFloat(entity.getRoll());
		dataOutputStream.writeFloat(entity.getPitch());
		dataOutputStream.writeFloat(entity.getYaw());
	}

}

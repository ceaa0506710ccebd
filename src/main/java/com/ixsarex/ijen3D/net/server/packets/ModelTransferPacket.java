package com.ixsarex.ijen3D.net.server.packets;

import com.ixsarex.ijen3D.entity.model.Model;
import com.ixsarex.ijen3D.entity.model.Point;
import com.ixsarex.ijen3D.net.Packet;

import java.io.DataOutputStream;
import java.io.IOException;

public class ModelTransferPacket implements Packet {

	public static final int PACKET_NUMBER = 6;
	
	private Model model;

	public ModelTransferPacket(Model model3D) {
		this.model = model3D;
	}
	
	public Model getModel() {
		return model;
	}

	/**
	 * The point count comes first, then each point in 12 bytes (100 points give 1200 bytes). The
	 * texture's length follows, then the texture at one byte per char, because writeBytes drops
	 * each char's high byte.
	 */
	@Override
	public void write(DataOutputStream dataOutputStream) throws IOException {
		dataOutputStream.writeByte(PACKET_NUMBER);
		dataOutputStream.writeInt(getModel().getPoints().size());
		for (Point point : getModel().getPoints()) {
			dataOutputStream.writeFloat(point.getX());
			dataOutputStream.writeFloat(point.getY());
			dataOutputStream.writeFloat(point.getZ());
		}
		dataOutputStream.writeInt(getModel().getTexture().length());
		dataOutputStream.writeBytes(getModel().getTexture());
	}
	
}

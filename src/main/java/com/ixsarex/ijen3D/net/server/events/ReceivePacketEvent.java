/*
 * Pairs a received packet's one-byte id with the stream its body is read from, for
 * Server.receivePacketEvent.
 */
package com.ixsarex.ijen3D.net.server.events;

import java.io.DataInputStream;

public class ReceivePacketEvent {

	private byte id;
	private DataInputStream dataInputStream;

	public ReceivePacketEvent(byte id, DataInputStream dataInputStream) {
		this.id = id;
		this.dataInputStream = dataInputStream;
	}

	public byte getId() {
		return id;
	}

	public DataInputStream getDataInputStream() {
		return dataInputStream;
	}
}

/*
 * Callback that Server.receivePacketEvent calls with each ReceivePacketEvent.
 */
package com.ixsarex.ijen3D.net.server.listeners;

import com.ixsarex.ijen3D.net.server.events.ReceivePacketEvent;

public interface PacketListener {
	void receivePacket(ReceivePacketEvent receivePacketEvent);
}

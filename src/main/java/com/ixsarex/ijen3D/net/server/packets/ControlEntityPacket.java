/*
 * Serializes a 9-byte message naming one entity: the packet number 3 as a single byte, then the id
 * as a big-endian 8-byte long.
 */
package com.ixsarex.ijen3D.net.server.packets;

import com.ixsarex.ijen3D.net.Packet;

import java.io.DataOutputStream;
import java.io.IOException;

public class ControlEntityPacket implements Packet {

    public static final int PACKET_NUMBER = 3;

    private long entityID;

    public ControlEntityPacket(long entityID) {
        this.entityID = entityID;
    }

    @Override
    public void write(DataOutputStream dataOutputStream) throws IOException {
        dataOutputStream.writeByte(PACKET_NUMBER);
        dataOutputStream.writeLong(entityID);
    }

}

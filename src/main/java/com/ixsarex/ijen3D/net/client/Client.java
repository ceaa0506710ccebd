package com.ixsarex.ijen3D.net.client;

import com.ixsarex.ijen3D.entity.Entity;
import com.ixsarex.ijen3D.entity.EntityGroup;
import com.ixsarex.ijen3D.net.server.packets.ControlEntityPacket;
import com.ixsarex.ijen3D.net.server.packets.EntityDespawnPacket;
import com.ixsarex.ijen3D.net.server.packets.EntityMovePacket;
import com.ixsarex.ijen3D.net.server.packets.EntityRotatePacket;
import com.ixsarex.ijen3D.net.server.packets.EntitySpawnPacket;
import com.ixsarex.ijen3D.net.server.packets.ModelTransferPacket;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.Socket;

/**
 * Reads update messages from the server on its own thread into a private EntityGroup.
 */
public class Client implements Runnable {

    private Socket socket;
    private DataInputStream dataInputStream;
    private DataOutputStream dataOutputStream;
    private EntityGroup entityGroup;

    public Client(Socket socket) {
        this.socket = socket;

        entityGroup = new EntityGroup();

        // If either stream fails to open, the error is thrown and no client is made.
        try {
            this.dataInputStream = new DataInputStream(socket.getInputStream());
            this.dataOutputStream = new DataOutputStream(socket.getOutputStream());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.out.println("connected to server");
    }

    @Override
    public void run() {
        // Any exception while reading one message is printed, and reading resumes from the current
        // stream position, until the server closes the connection.
        while (true) {
            try {
                receiveData();
            } catch (EOFException e) {
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Get the entity group for this client.
     * @return the entity group of this client.
     */
    public EntityGroup getEntityGroup() {
        return entityGroup;
    }

    /**
     * Get the DataInputStream.
     *
     * @return the same DataInputStream connected to the server.
     */
    public DataInputStream getDataInputStream() {
        return dataInputStream;
    }

    /**
     * Get the DataOutputStream.
     *
     * @return the same DataOutputStream connected to the server.
     */
    public  DataOutputStream getDataOutputStream() {
        return dataOutputStream;
    }

    /**
     * Each message is one code byte and an 8-byte entity id; a move, rotate or spawn then has three
     * floats, and a spawn the bytes of "dfsg" before them. A model transfer (code 6) is instead a
     * point count, the points' floats, a texture length and the texture's bytes. Fields must be
     * read in exactly this order, or later messages are parsed from the wrong bytes. Other codes
     * consume only the code byte.
     */
    public void receiveData() throws IOException {
        byte code = getDataInputStream().readByte();

        if (code == EntityMovePacket.PACKET_NUMBER) {  // entity position update
            long entityId = getDataInputStream().readLong();

            Entity entity = getEntityGroup().getEntityById(entityId);

            float x = getDataInputStream().readFloat();
            float y = getDataInputStream().readFloat();
            float z = getDataInputStream().readFloat();
            // All three floats are read before the entity is used, so a failing lookup still
            // leaves the stream at the start of the next message.
            entity.setPosition(x, y, z);
        } else if (code == EntityRotatePacket.PACKET_NUMBER) {  // entity rotation update
            long entityId = getDataInputStream().readLong();

            Entity entity = getEntityGroup().getEntityById(entityId);

            float roll = getDataInputStream().readFloat();
            float pitch = getDataInputStream().readFloat();
            float yaw = getDataInputStream().readFloat();
            // setPitch clamps the pitch to [-90, 90].
            entity.setRotation(roll, pitch, yaw);
        } else if (code == ControlEntityPacket.PACKET_NUMBER) {  // control entity: the client keeps no controlled entity
            getDataInputStream().readLong();
        }
        if (code == EntitySpawnPacket.PACKET_NUMBER) {  // entity spawn

            long entityId = getDataInputStream().readLong();
            getDataInputStream().readFully(new byte["dfsg".getBytes().length]);

            float x = getDataInputStream().readFloat();
            float y = getDataInputStream().readFloat();
            float z = getDataInputStream().readFloat();
            Entity entity = new Entity(x, y, z);
            entity.setEntityID(entityId);
            getEntityGroup().addEntity(entity);
        } else if (code == EntityDespawnPacket.PACKET_NUMBER) {  // entity despawn
            long entityId = getDataInputStream().readLong();
            getEntityGroup().removeEntity(getEntityGroup().getEntityById(entityId));
        } else if (code == ModelTransferPacket.PACKET_NUMBER) {  // model transfer: the client keeps no models, so it is skipped
            getDataInputStream().readFully(new byte[getDataInputStream().readInt() * 12]);
            getDataInputStream().readFully(new byte[getDataInputStream().readInt()]);
        }
    }

    public Socket getSocket() {
        return socket;
    }

}

/*
 * Carries the Connection that a client-connect notification concerns, and lets a listener reject
 * that client.
 */
package com.ixsarex.ijen3D.net.server.events;

import com.ixsarex.ijen3D.net.server.Connection;

import java.io.IOException;

public class ClientConnectionEvent {

    private Connection clientConnection;

    public ClientConnectionEvent(Connection clientConnection) {
        this.clientConnection = clientConnection;
    }

    public Connection getClientConnection() {
        return clientConnection;
    }

    /**
     * Closes the connection's socket; an IOException is printed, not thrown.
     */
    public void cancel() {
        try {
            clientConnection.getSocket().close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

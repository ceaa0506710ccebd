/*
 * Carries the Connection that a client-disconnect notification concerns, and lets a listener close
 * it.
 */
package com.ixsarex.ijen3D.net.server.events;

import com.ixsarex.ijen3D.net.server.Connection;

import java.io.IOException;

public class ClientDisconnectEvent {

    private Connection clientConnection;

    public ClientDisconnectEvent(Connection clientConnection) {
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

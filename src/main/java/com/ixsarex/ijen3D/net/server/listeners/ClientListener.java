/*
 * Callback registered through Server.addClientConnectionListener, which gets one clientConnect or
 * clientDisconnect call for each event the Server dispatches.
 */
package com.ixsarex.ijen3D.net.server.listeners;

import com.ixsarex.ijen3D.net.server.events.ClientConnectionEvent;
import com.ixsarex.ijen3D.net.server.events.ClientDisconnectEvent;

public interface ClientListener {
    void clientConnect(ClientConnectionEvent clientConnectionEvent);

    void clientDisconnect(ClientDisconnectEvent clientDisconnectEvent);
}

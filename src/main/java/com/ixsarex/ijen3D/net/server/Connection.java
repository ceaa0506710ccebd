/*
 * Serves one client socket. run fires the connect event, then reads packet ids in a loop and
 * passes the shared stream to the packet listeners. On any read failure it leaves the server's
 * list and fires the disconnect event.
 */
package com.ixsarex.ijen3D.net.server;

import com.ixsarex.ijen3D.net.server.events.ClientConnectionEvent;
import com.ixsarex.ijen3D.net.server.events.ClientDisconnectEvent;
import com.ixsarex.ijen3D.net.server.events.ReceivePacketEvent;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;

/**
 * One connected client, run on its own thread by Server.start.
 */
public class Connection implements Runnable {

	private Socket socket;

	public Connection(Socket socket) {
		this.socket = socket;
	}

	public Socket getSocket() {
		return socket;
	}

	/**
	 * Tells the client listeners of the connection (one may cancel it), hands each incoming
	 * packet's id and stream to the packet listeners until the stream ends or the socket is
	 * closed, then leaves the connection list and tells the client listeners of the disconnect.
	 */
	@Override
	public void run() {
		Server.clientConnectEvent(new ClientConnectionEvent(this));
		try {
			DataInputStream dataInputStream = new DataInputStream(socket.getInputStream());
			while (true) {
				byte id = dataInputStream.readByte();
				// Each listener must read its packet's whole body from this stream, or the next
				// readByte takes body bytes as an id.
				Server.receivePacketEvent(new ReceivePacketEvent(id, dataInputStream));
			}
		} catch (IOException e) {
			// The stream ended or the socket was closed: the client is gone.
		}
		// Removal comes before the disconnect event, so disconnect listeners already find the
		// connection gone.
		Server.getConnectionList().remove(this);
		Server.clientDisconnectEvent(new ClientDisconnectEvent(this));
	}

}

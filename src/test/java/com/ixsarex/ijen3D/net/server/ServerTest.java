package com.ixsarex.ijen3D.net.server;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;

import com.ixsarex.ijen3D.net.server.events.ClientConnectionEvent;
import com.ixsarex.ijen3D.net.server.events.ClientDisconnectEvent;
import com.ixsarex.ijen3D.net.server.listeners.ClientListener;
import com.ixsarex.ijen3D.net.server.listeners.PacketListener;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Server's state is static and it binds port 3333, so it is started once for this class, which
 * runs in a JVM of its own.
 */
public class ServerTest {

	private final BlockingQueue<Object> events = new LinkedBlockingQueue<Object>();
	private ClientListener clientListener;

	@BeforeClass
	public static void startServer() throws InterruptedException {
		Thread server = new Thread(Server::start);
		server.setDaemon(true);
		server.start();
		while (Server.getServerSocket() == null || !Server.getServerSocket().isBound()) {
			Thread.sleep(10);
		}
	}

	@After
	public void removeListener() {
		Server.removeClientConnectionListener(clientListener);
	}

	/** Listens for connects and disconnects, cancelling each connect when told to. */
	private void listenForClients(final boolean cancel) {
		clientListener = new ClientListener() {
			public void clientConnect(ClientConnectionEvent event) {
				events.add(event.getClientConnection());
				if (cancel) {
					event.cancel();
				}
			}

			public void clientDisconnect(ClientDisconnectEvent event) {
				events.add(event);
			}
		};
		Server.addClientConnectionListener(clientListener);
	}

	@Test
	public void clientConnectsSendsPacketsAndDisconnects() throws Exception {
		listenForClients(false);
		PacketListener packetListener = event -> {
			try {
				events.add(event.getId() + ":" + event.getDataInputStream().readInt());
			} catch (IOException e) {
				events.add(e);
			}
		};
		Server.addPacketListener(packetListener);
		Connection connection;
		try (Socket socket = new Socket("localhost", 3333)) {
			connection = (Connection) events.poll(5, SECONDS);
			assertTrue(Server.getConnectionList().contains(connection));
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			out.writeByte(7);
			out.writeInt(42);
			out.writeByte(9);
			out.writeInt(-1);
			out.flush();
			assertEquals("7:42", events.poll(5, SECONDS));
			assertEquals("9:-1", events.poll(5, SECONDS));
		} finally {
			Server.removePacketListener(packetListener);
		}
		ClientDisconnectEvent disconnect = (ClientDisconnectEvent) events.poll(5, SECONDS);
		assertSame(connection, disconnect.getClientConnection());
		assertFalse(Server.getConnectionList().contains(connection));
	}

	@Test
	public void cancelledConnectClosesTheClientsSocket() throws Exception {
		listenForClients(true);
		try (Socket socket = new Socket("localhost", 3333)) {
			socket.setSoTimeout(5000);
			assertEquals(-1, socket.getInputStream().read());
		}
		Connection connection = (Connection) events.poll(5, SECONDS);
		assertTrue(events.poll(5, SECONDS) instanceof ClientDisconnectEvent);
		assertFalse(Server.getConnectionList().contains(connection));
	}
}

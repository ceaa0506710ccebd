/*
 * Drives the real server on port 3333 from both sides. Raw sockets check connect, packet and
 * disconnect events and cancelling, and a Client checks that it mirrors spawn, move, rotate and
 * despawn packets. Direct event calls check the order of listener calls. Listener callbacks run on
 * the server's connection threads, so they hand what they see to a blocking queue that the test
 * polls with timeouts.
 */
package com.ixsarex.ijen3D.net.server;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;

import com.ixsarex.ijen3D.entity.Entity;
import com.ixsarex.ijen3D.entity.EntityGroup;
import com.ixsarex.ijen3D.entity.model.Model;
import com.ixsarex.ijen3D.entity.model.Point;
import com.ixsarex.ijen3D.net.Packet;
import com.ixsarex.ijen3D.net.client.Client;
import com.ixsarex.ijen3D.net.server.events.ClientConnectionEvent;
import com.ixsarex.ijen3D.net.server.events.ClientDisconnectEvent;
import com.ixsarex.ijen3D.net.server.events.EntityDespawnEvent;
import com.ixsarex.ijen3D.net.server.events.EntityMoveEvent;
import com.ixsarex.ijen3D.net.server.events.EntityRotateEvent;
import com.ixsarex.ijen3D.net.server.events.EntitySpawnEvent;
import com.ixsarex.ijen3D.net.server.listeners.ClientListener;
import com.ixsarex.ijen3D.net.server.listeners.EntityListener;
import com.ixsarex.ijen3D.net.server.listeners.PacketListener;
import com.ixsarex.ijen3D.net.server.packets.ControlEntityPacket;
import com.ixsarex.ijen3D.net.server.packets.EntityDespawnPacket;
import com.ixsarex.ijen3D.net.server.packets.EntityMovePacket;
import com.ixsarex.ijen3D.net.server.packets.EntityRotatePacket;
import com.ixsarex.ijen3D.net.server.packets.EntitySpawnPacket;
import com.ixsarex.ijen3D.net.server.packets.ModelTransferPacket;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Server's state is static and it binds port 3333, so it is started once for this class, which
 * runs in a JVM of its own.
 */
public class ServerTest {

	/**
	 * Filled by listeners on server threads and read here. poll with a timeout turns a missing
	 * event into null and a failed cast or assertion, rather than a hang.
	 */
	private final BlockingQueue<Object> events = new LinkedBlockingQueue<Object>();
	private ClientListener clientListener;

	@BeforeClass
	public static void startServer() throws InterruptedException {
		Thread server = new Thread(Server::start);
		// Daemon, so the JVM can end while the server is still accepting.
		server.setDaemon(true);
		server.start();
		waitFor(() -> Server.getServerSocket() != null && Server.getServerSocket().isBound());
	}

	/**
	 * Polls every 10 ms and fails once five seconds pass without the condition holding.
	 */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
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
				// The listener reads the int body itself, as Connection requires, leaving the
				// stream at the next id.
				events.add(event.getId() + ":" + event.getDataInputStream().readInt());
			} catch (IOException e) {
				events.add(e);
			}
		};
		Server.addPacketListener(packetListener);
		Connection connection;
		try (Socket socket = new Socket("localhost", 3333)) {
			// Queued by the connect listener on the server's thread. The same object comes back
			// later in the disconnect event.
			connection = (Connection) events.poll(5, SECONDS);
			assertTrue(Server.getConnectionList().contains(connection));
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			out.writeByte(7);
			out.writeInt(42);
			out.flush();
			// Id byte 7 followed by int 42 arrives as "7:42".
			assertEquals("7:42", events.poll(5, SECONDS));
		} finally {
			Server.removePacketListener(packetListener);
		}
		// Closing the socket at the end of the try makes the server's next readByte fail, which
		// fires this disconnect.
		ClientDisconnectEvent disconnect = (ClientDisconnectEvent) events.poll(5, SECONDS);
		assertSame(connection, disconnect.getClientConnection());
		assertFalse(Server.getConnectionList().contains(connection));
	}

	@Test
	public void cancelledConnectClosesTheClientsSocket() throws Exception {
		listenForClients(true);
		try (Socket socket = new Socket("localhost", 3333)) {
			// Without a timeout, a server that kept the socket open would hang the read. -1 means
			// the server closed it after the cancel.
			socket.setSoTimeout(5000);
			assertEquals(-1, socket.getInputStream().read());
		}
		Connection connection = (Connection) events.poll(5, SECONDS);
		// The cancelled connection still ends with a disconnect event and is not left in the list.
		assertTrue(events.poll(5, SECONDS) instanceof ClientDisconnectEvent);
		assertFalse(Server.getConnectionList().contains(connection));
	}

	@Test
	public void clientMirrorsTheEntitiesThatTheServerSends() throws Exception {
		final Entity kept = new Entity(1, 2, 3);
		kept.setEntityID(10);
		final Entity despawned = new Entity(-4, 5, -6);
		despawned.setEntityID(11);
		// Holds the server side until the test has seen both spawns. Otherwise the despawn could
		// arrive first and the group would never hold two entities.
		final CountDownLatch spawnsSeen = new CountDownLatch(1);
		clientListener = new ClientListener() {
			public void clientConnect(ClientConnectionEvent event) {
				// Closing this socket when the listener finishes ends the client's read loop, so
				// its thread stops. The connection's own read then fails, giving the disconnect
				// event.
				try (Socket socket = event.getClientConnection().getSocket()) {
					DataOutputStream out = new DataOutputStream(socket.getOutputStream());
					send(out, new EntitySpawnPacket(kept), new EntitySpawnPacket(despawned));
					spawnsSeen.await(5, SECONDS);
					kept.setPosition(7, 8, 9);
					// setRotation already cuts pitch 120 to 90, so 90 is what the packet sends.
					kept.setRotation(10, 120, 30);
					Model model = new Model(Arrays.asList(new Point(1, 2, 3)), "rock");
					send(out, new ModelTransferPacket(model), new ControlEntityPacket(10),
							new EntityMovePacket(kept), new EntityRotatePacket(kept),
							new EntityDespawnPacket(despawned));
				} catch (Exception e) {
					// Any failure is queued here, and the later poll then meets it instead of the
					// disconnect event.
					events.add(e);
				}
			}

			public void clientDisconnect(ClientDisconnectEvent event) {
				events.add(event);
			}
		};
		Server.addClientConnectionListener(clientListener);
		Client client = new Client(new Socket("localhost", 3333));
		Thread clientThread = new Thread(client);
		clientThread.start();
		EntityGroup group = client.getEntityGroup();
		waitFor(() -> group.getAllEntities().size() == 2);
		assertPlace(group.getEntityById(10), 1, 2, 3);
		assertPlace(group.getEntityById(11), -4, 5, -6);
		spawnsSeen.countDown();

		clientThread.join(5000);  // the server closes the socket after the despawn
		assertFalse(clientThread.isAlive());
		assertTrue(events.poll(5, SECONDS) instanceof ClientDisconnectEvent);  // not an exception
		Entity entity = group.getEntityById(10);
		// Only the kept entity remains, since the despawn removed id 11 from the group.
		assertEquals(Arrays.asList(entity), new ArrayList<Entity>(group.getAllEntities()));
		assertNull(group.getEntityById(11));
		assertPlace(entity, 7, 8, 9);
		assertEquals(10, entity.getRoll(), 0);
		assertEquals(90, entity.getPitch(), 0);
		assertEquals(30, entity.getYaw(), 0);
	}

	/**
	 * Writes every packet before a single flush, so they go out together.
	 */
	private static void send(DataOutputStream out, Packet... packets) throws IOException {
		for (Packet packet : packets) {
			packet.write(out);
		}
		out.flush();
	}

	/**
	 * An exact comparison holds because the floats travel as their bits and arrive unchanged.
	 */
	private static void assertPlace(Entity entity, float x, float y, float z) {
		assertEquals(x, entity.getX(), 0);
		assertEquals(y, entity.getY(), 0);
		assertEquals(z, entity.getZ(), 0);
	}

	@Test
	public void entityListenersAreCalledInTheOrderTheyWereAdded() {
		List<String> calls = new ArrayList<String>();
		EntityListener first = recorder("first", calls);
		EntityListener second = recorder("second", calls);
		Server.addEntityListener(first);
		Server.addEntityListener(second);
		Entity entity = new Entity(0, 0, 0);
		// The event methods call listeners on the calling thread, so every call is recorded before
		// the assertion below.
		Server.entityMoveEvent(new EntityMoveEvent(entity, 1, 2, 3));
		Server.entityRotateEvent(new EntityRotateEvent(entity, 1, 2, 3));
		Server.entitySpawnEvent(new EntitySpawnEvent(entity));
		Server.entityDespawnEvent(new EntityDespawnEvent(entity));
		Server.removeEntityListener(first);
		// After removal, only the second listener hears this move.
		Server.entityMoveEvent(new EntityMoveEvent(entity, 1, 2, 3));
		Server.removeEntityListener(second);

		assertEquals(Arrays.asList("first entityMove", "second entityMove", "first entityRotate",
				"second entityRotate", "first entitySpawn", "second entitySpawn", "first entityDespawn",
				"second entityDespawn", "second entityMove"), calls);
	}

	private static EntityListener recorder(final String name, final List<String> calls) {
		return new EntityListener() {
			public void entityMove(EntityMoveEvent event) {
				calls.add(name + " entityMove");
			}

			public void entityRotate(EntityRotateEvent event) {
				calls.add(name + " entityRotate");
			}

			public void entitySpawn(EntitySpawnEvent event) {
				calls.add(name + " entitySpawn");
			}

			public void entityDespawn(EntityDespawnEvent event) {
				calls.add(name + " entityDespawn");
			}
		};
	}
}

/*
 * Runs a TCP server on fixed port 3333 and acts as a static event hub for the rest of the network
 * code. start() blocks its caller, accepting sockets and running a Connection for each on a new
 * thread, until stop() is called from another thread. Listeners go into three lists, and each
 * dispatch method calls its listeners in the order they were added. Because all state is static,
 * the process holds one server, one connection list and one shared EntityGroup.
 */
package com.ixsarex.ijen3D.net.server;

import com.ixsarex.ijen3D.entity.EntityGroup;
import com.ixsarex.ijen3D.net.server.events.ClientConnectionEvent;
import com.ixsarex.ijen3D.net.server.events.ClientDisconnectEvent;
import com.ixsarex.ijen3D.net.server.events.EntityDespawnEvent;
import com.ixsarex.ijen3D.net.server.events.EntityMoveEvent;
import com.ixsarex.ijen3D.net.server.events.EntityRotateEvent;
import com.ixsarex.ijen3D.net.server.events.EntitySpawnEvent;
import com.ixsarex.ijen3D.net.server.events.ReceivePacketEvent;
import com.ixsarex.ijen3D.net.server.listeners.ClientListener;
import com.ixsarex.ijen3D.net.server.listeners.EntityListener;
import com.ixsarex.ijen3D.net.server.listeners.PacketListener;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class Server {

	/**
	 * Set only by start() and null until then, so stop() called before start() throws
	 * NullPointerException here.
	 */
	private static ServerSocket serverSocket;

	private static EntityGroup entityGroup = new EntityGroup();

	/**
	 * Volatile so that the false written by stop() on another thread is seen by the accept loop in
	 * start().
	 */
	private static volatile boolean waitingForClients = false;
	
	/**
	 * start() appends every accepted Connection here, and nothing in this class ever removes one.
	 */
	private static List<Connection> connectionList = new ArrayList<Connection>();

	private static List<ClientListener> clientConnectionListeners = new ArrayList<ClientListener>();
	private static List<PacketListener> packetListeners = new ArrayList<PacketListener>();
	private static List<EntityListener> entityListeners = new ArrayList<EntityListener>();

	public static void start() {
		try {
			// If the port is already bound, the constructor throws IOException, which is printed,
			// and start() returns without accepting anyone.
			serverSocket = new ServerSocket(3333);
			System.out.println("[SERVER] Started");
			
			waitingForClients  = true;
			while (waitingForClients) {
				// accept() blocks until a client connects, so start() holds its calling thread for
				// the whole life of the server.
				final Socket socket = serverSocket.accept();
				System.out.println("[SERVER] Connected to client");
				Connection connection = new Connection(socket);
				connectionList.add(connection);
				// Each Connection runs on its own thread so that reading from one client does not
				// stall the accept loop.
				Thread thread = new Thread(connection);
				thread.setName("ijen3D Client Connection");
				thread.start();
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the live list, not a copy, so callers share it with start().
	 */
	public static List<Connection> getConnectionList() {
		return connectionList;
	}

	public static void stop() {
		// Closing the listening socket ends the accept() that start() waits in, so start() returns.
		waitingForClients = false;
		try {
			serverSocket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static EntityGroup getEntityGroup() {
		return entityGroup;
	}
	
	public static ServerSocket getServerSocket() {
		return serverSocket;
	}

	// Client connection listeners
	public static void addClientConnectionListener(ClientListener clientConnectionListener) {
		clientConnectionListeners.add(clientConnectionListener);
	}

	public static void removeClientConnectionListener(ClientListener clientConnectionListener) {
		clientConnectionListeners.remove(clientConnectionListener);
	}

	public static void clientConnectEvent(ClientConnectionEvent clientConnectionEvent) {
		// The index loop rereads size() on each pass, so a listener added during dispatch is
		// called for the same event, where a for-each loop would throw
		// ConcurrentModificationException.
		for (int i = 0; i < clientConnectionListeners.size(); i++) {
			ClientListener clientConnectionListener = clientConnectionListeners.get(i);
			clientConnectionListener.clientConnect(clientConnectionEvent);
		}
	}

	public static void clientDisconnectEvent(ClientDisconnectEvent clientDisconnectEvent) {
		for (int i = 0; i < clientConnectionListeners.size(); i++) {
			ClientListener clientConnectionListener = clientConnectionListeners.get(i);
			clientConnectionListener.clientDisconnect(clientDisconnectEvent);
		}
	}
	
	// Packet event
	public static void addPacketListener(PacketListener packetListener) {
		packetListeners.add(packetListener);
	}
	
	public static void removePacketListener(PacketListener packetListener) {
		packetListeners.remove(packetListener);
	}

	/**
	 * Every listener gets the same DataInputStream, so bytes that one listener reads are gone for
	 * the next.
	 */
	public static void receivePacketEvent(ReceivePacketEvent receivePacketEvent) {
		for (int i = 0; i < packetListeners.size(); i++) {
			PacketListener packetListener = packetListeners.get(i);
			packetListener.receivePacket(receivePacketEvent);
		}
	}

	// Entity events
	public static void addEntityListener(EntityListener entityListener) {
		entityListeners.add(entityListener);
	}

	public static void removeEntityListener(EntityListener entityListener) {
		entityListeners.remove(entityListener);
	}

	public static void entityMoveEvent(EntityMoveEvent entityMoveEvent) {
		for (int i = 0; i < entityListeners.size(); i++) {
			EntityListener entityListener = entityListeners.get(i);
			entityListener.entityMove(entityMoveEvent);
		}
	}

	public static void entityRotateEvent(EntityRotateEvent entityRotateEvent) {
		for (int i = 0; i < entityListeners.size(); i++) {
			EntityListener entityListener = entityListeners.get(i);
			entityListener.entityRotate(entityRotateEvent);
		}
	}

	public static void entitySpawnEvent(EntitySpawnEvent entitySpawnEvent) {
		for (int i = 0; i < entityListeners.size(); i++) {
			EntityListener entityListener = entityListeners.get(i);
			entityListener.entitySpawn(entitySpawnEvent);
		}
	}

	public static void entityDespawnEvent(EntityDespawnEvent entityDespawnEvent) {
		for (int i = 0; i < entityListeners.size(); i++) {
			EntityListener entityListener = entityListeners.get(i);
			entityListener.entityDespawn(entityDespawnEvent);
		}
	}
}

/*
 * Starts the server, waits for its socket to bind, then stops it. It checks that start returns
 * within five seconds, that connecting fails, and that port 3333 can be bound again.
 */
package com.ixsarex.ijen3D.net.server;

import static org.junit.Assert.*;

import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

/** Runs in a JVM of its own, since Server binds port 3333 and keeps static state. */
public class ServerStopTest {

	@Test
	public void stopReturnsFromStartAndFreesThePort() throws Exception {
		Thread server = new Thread(Server::start);
		server.start();
		ServerTest.waitFor(() -> Server.getServerSocket() != null && Server.getServerSocket().isBound());

		Server.stop();

		server.join(5000);
		assertFalse(server.isAlive());
		try (Socket socket = new Socket("localhost", 3333)) {
			fail("a client was let in after stop");
		} catch (ConnectException expected) {
		}
		// Binding succeeds only if stop released the port.
		new ServerSocket(3333).close();
	}
}

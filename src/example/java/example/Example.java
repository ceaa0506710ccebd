/*
 * Starts a server on its own thread and fills the server's entity group with three entities. It
 * registers a connect listener that writes a spawn packet for each of them to whichever client
 * joins. It then connects a client on port 3333 and waits until that client's own group holds all
 * three copies. The copies get a shared quad renderer and one gets a turning AI, and the window
 * draws them each frame until it closes. After that the server is stopped and the JVM exits.
 */
package example;

import static org.lwjgl.opengl.GL11.*;

import com.ixsarex.ijen3D.Camera;
import com.ixsarex.ijen3D.IjWindow;
import com.ixsarex.ijen3D.entity.Entity;
import com.ixsarex.ijen3D.entity.EntityGroup;
import com.ixsarex.ijen3D.entity.Renderer;
import com.ixsarex.ijen3D.net.client.Client;
import com.ixsarex.ijen3D.net.server.Server;
import com.ixsarex.ijen3D.net.server.events.ClientConnectionEvent;
import com.ixsarex.ijen3D.net.server.events.ClientDisconnectEvent;
import com.ixsarex.ijen3D.net.server.listeners.ClientListener;
import com.ixsarex.ijen3D.net.server.packets.EntitySpawnPacket;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

/**
 * A game in short: a server spawns three entities on a client, and the window draws the client's
 * copies, one of them turned by an AI, under a bar whose length follows the frames per second.
 */
public class Example {

	private static final float[][] COLOURS = {{1, 0.3f, 0.3f}, {0.3f, 1, 0.3f}, {0.3f, 0.5f, 1}};

	public static void main(String[] args) throws Exception {
		new Thread(Server::start).start();
		// Server.start creates its socket on the other thread, so the setup waits for it. The
		// client below connects only after the listener is registered, so the spawn packets do
		// reach it.
		while (Server.getServerSocket() == null) {
			Thread.sleep(10);
		}
		for (int id = 0; id < 3; id++) {
			// Ids 0, 1 and 2 give places (-2, -1, -6), (0, 0, -7) and (2, 1, -8): a diagonal row
			// stepping back from a camera at the origin.
			Entity entity = new Entity(id * 2 - 2, id - 1, -6 - id);
			entity.setEntityID(id);
			Server.getEntityGroup().addEntity(entity);
		}
		Server.addClientConnectionListener(new ClientListener() {
			public void clientConnect(ClientConnectionEvent event) {
				try {
					DataOutputStream out = new DataOutputStream(event.getClientConnection().getSocket().getOutputStream());
					for (Entity entity : Server.getEntityGroup().getAllEntities()) {
						new EntitySpawnPacket(entity).write(out);
					}
					out.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			public void clientDisconnect(ClientDisconnectEvent event) {
			}
		});

		Client client = new Client(new Socket("localhost", 3333));
		new Thread(client).start();
		final EntityGroup group = client.getEntityGroup();
		// Each spawn packet the client thread reads adds one entity to this group. Renderers and
		// the AI can only be attached once all three have arrived.
		while (group.getAllEntities().size() < 3) {
			Thread.sleep(10);
		}
		Renderer quad = entity -> {
			glPushMatrix();
			glTranslatef(entity.getX(), entity.getY(), entity.getZ());
			// Negating yaw turns a quad's -z face the way walkForward goes: at yaw 90, (0, 0, -1)
			// maps to (1, 0, 0).
			glRotatef(-entity.getYaw(), 0, 1, 0);
			// The id picks the colour, so ids must stay within 0 to 2.
			float[] colour = COLOURS[(int) entity.getId()];
			glColor3f(colour[0], colour[1], colour[2]);
			glBegin(GL_QUADS);
			glVertex3f(-0.5f, -0.5f, 0);
			glVertex3f(0.5f, -0.5f, 0);
			glVertex3f(0.5f, 0.5f, 0);
			glVertex3f(-0.5f, 0.5f, 0);
			glEnd();
			glPopMatrix();
		};
		for (Entity entity : group.getAllEntities()) {
			entity.setRenderer(quad);
		}
		// Turns 0.09 degrees per unit of delta, which is 90 degrees a second when delta counts
		// milliseconds.
		group.getEntityById(1).addAI((delta, entity) -> entity.setYaw(entity.getYaw() + delta * 0.09f));

		IjWindow.create("ijen3D example", new DisplayMode(640, 480));
		glMatrixMode(GL_PROJECTION);
		// A near plane of 0.1 with half-width 0.1 and half-height 0.075 gives the 4:3 shape of
		// 640x480 and 45 degrees to each side horizontally.
		glFrustum(-0.1, 0.1, -0.075, 0.075, 0.1, 100);
		IjWindow.setGLClearColor(0.1f, 0.1f, 0.2f);
		IjWindow.setCamera(new Camera(0, 0, 0));
		IjWindow.addRenderer(() -> {
			for (Entity entity : group.getAllEntities()) {
				entity.render();
			}
		});
		IjWindow.addHundRenderer(() -> {
			// The bar is drawn over everything, without the game's perspective.
			glDisable(GL_DEPTH_TEST);
			glMatrixMode(GL_PROJECTION);
			glPushMatrix();
			glLoadIdentity();
			// At 60 frames the bar is 0.8 long and reaches x -0.1. The cap of 120 stops it at 1.6,
			// reaching x 0.7, still inside the identity projection's -1 to 1.
			float length = Math.min(IjWindow.lastFrames, 120) / 75f;
			glColor3f(1, 1, 1);
			glBegin(GL_QUADS);
			glVertex2f(-0.9f, 0.8f);
			glVertex2f(-0.9f + length, 0.8f);
			glVertex2f(-0.9f + length, 0.85f);
			glVertex2f(-0.9f, 0.85f);
			glEnd();
			glPopMatrix();
			// Leaves modelview as the current matrix for the drawing that follows.
			glMatrixMode(GL_MODELVIEW);
		});
		IjWindow.addProcess(group::logic);
		IjWindow.addProcess(() -> Display.sync(60));
		IjWindow.beginRendering();

		Server.stop();
		// The client thread is still running, so exit ends the JVM instead of waiting on it.
		System.exit(0);
	}
}

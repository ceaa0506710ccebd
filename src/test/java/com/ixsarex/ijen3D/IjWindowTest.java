/*
 * Opens a real 64x64 window before each test and destroys it after, then checks IjWindow by
 * reading pixels back. One test renders a single frame with sky, world and HUD renderers and a
 * process. Another ends the frame loop with a simulated close, and a third draws a texture across
 * the whole window.
 */
package com.ixsarex.ijen3D;

import static org.junit.Assert.*;
import static org.lwjgl.opengl.GL11.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

/**
 * Runs under Xvfb. The projection is left as the identity, so a pixel at (px, py) of the 64x64
 * window shows eye space x = px / 32 - 1, y = py / 32 - 1.
 */
public class IjWindowTest {

	/**
	 * Counted by the process renderer, so the test can tell how many frames ran it.
	 */
	private int processRuns;

	@Before
	public void openWindow() {
		IjWindow.create("ijen3D test", new DisplayMode(64, 64));
	}

	@After
	public void closeWindow() {
		// beginRendering already destroys the display, so this only destroys what a test left
		// open.
		if (Display.isCreated()) {
			Display.destroy();
		}
	}

	@Test
	public void createOpensTheWindowWithItsTitleAndSize() {
		assertTrue(Display.isCreated());
		assertEquals("ijen3D test", Display.getTitle());
		assertEquals(64, Display.getWidth());
		assertEquals(64, Display.getHeight());
	}

	@Test
	public void renderDrawsSkyWorldAndHudUnderTheCamera() {
		// At yaw 90 the camera faces +x, so world +z lies to the right; it stands 0.4 up.
		Camera camera = new Camera(0, 0.4f, 0);
		camera.setYaw(90);
		IjWindow.setCamera(camera);
		IjWindow.setGLClearColor(0, 0, 1);
		// Both quads stand across the view at x 0.5; the sky is seen at y 0, the world 0.4 up.
		Renderer sky = () -> quadFacingX(1, 0, 0, 0.2f, 0.6f, 0);
		// The world quad's z of -0.6 to -0.2 lands on pixels 12.8 to 25.6 across. Its y of 0.2 to
		// 0.6, less the camera's 0.4, lands on pixels 25.6 to 38.4 up.
		Renderer world = () -> quadFacingX(0, 1, 0, -0.6f, -0.2f, 0.4f);
		Renderer hud = () -> {
			glColor3f(1, 1, 0);
			glBegin(GL_QUADS);
			// With no camera transform the HUD quad spans pixels 25.6 to 38.4 across and 51.2 to
			// 60.8 up.
			glVertex2f(-0.2f, 0.6f);
			glVertex2f(0.2f, 0.6f);
			glVertex2f(0.2f, 0.9f);
			glVertex2f(-0.2f, 0.9f);
			glEnd();
		};
		Renderer process = () -> processRuns++;
		IjWindow.addSkyRenderer(sky);
		IjWindow.addRenderer(world);
		IjWindow.addHundRenderer(hud);
		IjWindow.addProcess(process);

		IjWindow.render();

		assertEquals(1, processRuns);
		assertPixel(3, 3, 0, 0, 255);      // clear colour
		assertPixel(44, 32, 255, 0, 0);    // sky: turned, not moved
		assertPixel(19, 32, 0, 255, 0);    // world: turned and moved
		assertPixel(32, 56, 255, 255, 0);  // HUD: no camera transform
		// Unmoved, the world's y of 0.2 to 0.6 would cover rows 38.4 to 51.2, so row 45 must show
		// only the clear colour.
		assertPixel(19, 45, 0, 0, 255);    // where the world would be if it were not moved

		IjWindow.removeSkyRenderer(sky);
		IjWindow.removeRenderer(world);
		IjWindow.removeHudRender(hud);
		IjWindow.removeProcess(process);
		IjWindow.render();

		// Still 1: the removed process no longer runs.
		assertEquals(1, processRuns);
		assertPixel(44, 32, 0, 0, 255);
		assertPixel(19, 32, 0, 0, 255);
		assertPixel(32, 56, 0, 0, 255);
	}

	@Test
	public void beginRenderingCountsFramesUntilCloseIsRequestedThenDestroys() {
		IjWindow.setCamera(new Camera(0, 0, 0));
		long start = System.currentTimeMillis();
		Renderer closeLater = () -> {
			// The loop returns only once a close is requested, so this process raises one after
			// 1.5 seconds of frames.
			if (System.currentTimeMillis() - start > 1500) {
				requestClose();
			}
		};
		IjWindow.addProcess(closeLater);

		IjWindow.beginRendering();

		IjWindow.removeProcess(closeLater);
		assertTrue(IjWindow.lastFrames > 0);
		assertFalse(Display.isCreated());
	}

	@Test
	public void textureLoadsItsImageAndBindsIt() throws Exception {
		File file = File.createTempFile("texture", ".png");
		file.deleteOnExit();
		BufferedImage image = new BufferedImage(2, 1, BufferedImage.TYPE_INT_ARGB);
		image.setRGB(0, 0, 0xffff0000);
		image.setRGB(1, 0, 0xff00ff00);
		ImageIO.write(image, "png", file);

		new Texture(file.getPath() + ".missing");  // printed, not thrown
		Texture texture = new Texture(file.getPath());
		glClearColor(0, 0, 0, 1);
		glClear(GL_COLOR_BUFFER_BIT);
		glEnable(GL_TEXTURE_2D);
		texture.bind();
		glColor3f(1, 1, 1);
		glBegin(GL_QUADS);
		glTexCoord2f(0, 0);
		glVertex2f(-1, -1);
		glTexCoord2f(1, 0);
		glVertex2f(1, -1);
		glTexCoord2f(1, 1);
		glVertex2f(1, 1);
		glTexCoord2f(0, 1);
		glVertex2f(-1, 1);
		glEnd();

		// Pixels 16 and 48 sample s 0.25 and 0.75, the two texel centres, so filtering cannot mix
		// the colours.
		assertPixel(16, 32, 255, 0, 0);
		assertPixel(48, 32, 0, 255, 0);
	}

	/** A quad across the view at x 0.5, between z0 and z1 and from y to y + 0.4. */
	private static void quadFacingX(float r, float g, float b, float z0, float z1, float y) {
		glColor3f(r, g, b);
		glBegin(GL_QUADS);
		glVertex3f(0.5f, y - 0.2f, z0);
		glVertex3f(0.5f, y - 0.2f, z1);
		glVertex3f(0.5f, y + 0.2f, z1);
		glVertex3f(0.5f, y + 0.2f, z0);
		glEnd();
	}

	/** What the window system does when the user closes the window. */
	private static void requestClose() {
		try {
			java.lang.reflect.Field impl = Display.class.getDeclaredField("display_impl");
			impl.setAccessible(true);
			Object display = impl.get(null);
			java.lang.reflect.Field closeRequested = display.getClass().getDeclaredField("close_requested");
			closeRequested.setAccessible(true);
			closeRequested.setBoolean(display, true);
		} catch (ReflectiveOperationException e) {
			// If these fields are missing, the test fails at once instead of rendering forever.
			throw new AssertionError(e);
		}
	}

	private static void assertPixel(int x, int y, int r, int g, int b) {
		ByteBuffer pixel = BufferUtils.createByteBuffer(3);
		// glReadPixels counts rows from the bottom, matching the eye-space mapping above. The mask
		// turns Java's signed bytes into 0 to 255.
		glReadPixels(x, y, 1, 1, GL_RGB, GL_UNSIGNED_BYTE, pixel);
		assertEquals("pixel " + x + "," + y,
				r + "," + g + "," + b,
				(pixel.get(0) & 0xff) + "," + (pixel.get(1) & 0xff) + "," + (pixel.get(2) & 0xff));
	}
}

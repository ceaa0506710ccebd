/*
 * Holds one static LWJGL window and drives its frame loop: create opens the display, then
 * beginRendering repeats render until the window is asked to close, and then destroys it. Each
 * frame clears to the stored colour and runs the sky, world and HUD renderers around the shared
 * camera's view steps. It then shows the frame and runs the process list. A camera must be set
 * before the first frame, since render calls it directly. The number of frames finished per second
 * is exposed in lastFrames.
 */
package com.ixsarex.ijen3D;

import static org.lwjgl.opengl.GL11.*;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.LWJGLException;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;

public class IjWindow {

	private static float red= 0.0f;
	private static float green= 0.0f;
	private static float blue= 0.0f;

	private static int frames = 0;
	private static long lastSecondStart;

	/**
	 * Frames counted in the last completed window of just over a second; stays 0 until the first
	 * such window ends.
	 */
	public static int lastFrames = 0;

	private static List<Renderer> worldRenderers = new ArrayList<Renderer>();
	private static List<Renderer> skyRenderers = new ArrayList<Renderer>();
	private static List<Renderer> hudRenderers = new ArrayList<Renderer>();

	private static List<Renderer> processes = new ArrayList<Renderer>();

	private static Camera theCamera = null;

	/**
	 * If LWJGL fails to create the display, the error is thrown to the caller.
	 */
	public static void create(String name, DisplayMode mode) {
		try {
			Display.setDisplayMode(mode);
			Display.setTitle(name);
			Display.create();
		} catch (LWJGLException e) {
			throw new RuntimeException(e);
		}
	}

	public static void beginRendering() {
		IjWindow.lastSecondStart = System.currentTimeMillis();
		while (!Display.isCloseRequested()) {
			IjWindow.render();
			IjWindow.frames++;
			// For example, if 61 frames finish before the clock passes lastSecondStart plus 1000
			// ms, lastFrames becomes 61 and counting restarts.
			if (System.currentTimeMillis() > IjWindow.lastSecondStart + 1000l) {
				IjWindow.lastFrames = IjWindow.frames;
				IjWindow.frames = 0;
				IjWindow.lastSecondStart = System.currentTimeMillis();
			}
		}
		Display.destroy();
	}

	public static void render() {
		glClearColor(red, green, blue, 0.5f);
		glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);
		glEnable(GL_TEXTURE_2D);

		glEnable(GL_DEPTH_TEST);

		// Sky renderers run after the camera's rotateView step but before moveView, and world
		// renderers run after both.
		theCamera.rotateView();
		renderSky();
		theCamera.moveView();
		renderWorld();
		// Resets the current matrix so transforms applied before this point do not carry into the
		// HUD.
		GL11.glLoadIdentity();
		renderHUD();

		Display.update();
		// Processes run after the frame is shown, so their changes appear in the next frame.
		runProcesses();
	}

	public static void addProcess(Renderer r) {
		processes.add(r);
	}

	public static void removeProcess(Renderer r) {
		processes.remove(r);
	}

	public static void addRenderer(Renderer r) {
		worldRenderers.add(r);
	}

	public static void addSkyRenderer(Renderer r) {
		skyRenderers.add(r);
	}

	public static void addHundRenderer(Renderer r) {
		hudRenderers.add(r);
	}

	public static void removeRenderer(Renderer r) {
		worldRenderers.remove(r);
	}

	public static void removeSkyRenderer(Renderer r) {
		skyRenderers.remove(r);
	}

	public static void removeHudRender(Renderer r) {
		hudRenderers.remove(r);
	}

	public static void setCamera(Camera c) {
		IjWindow.theCamera = c;
	}

	public static Camera getCamera() {
		return theCamera;
	}

	public static void setGLClearColor(float REDVAL, float GREENVAL, float BLUEVAL) {
		red = REDVAL;
		green = GREENVAL;
		blue = BLUEVAL;
	}

	public static void renderSky() {
		for (int i = 0; i < skyRenderers.size(); i++) {
			Renderer r = skyRenderers.get(i);
			r.render();
		}
	}

	public static void renderWorld() {
		for (int i = 0; i < worldRenderers.size(); i++) {
			Renderer r = worldRenderers.get(i);
			r.render();
		}
	}

	public static void renderHUD() {
		for (int i = 0; i < hudRenderers.size(); i++) {
			Renderer r = hudRenderers.get(i);
			r.render();
		}
	}

	public static void runProcesses() {
		for (int i = 0; i < processes.size(); i++) {
			Renderer r = processes.get(i);
			r.render();
		}
	}

}

/*
 * Turns an entity's place and rotation into the OpenGL view. rotateView resets the modelview
 * matrix and turns it, then moveView adds the opposite of the place. Called the other way round,
 * the reset would erase the move.
 */
package com.ixsarex.ijen3D;

import static org.lwjgl.opengl.GL11.*;

import com.ixsarex.ijen3D.entity.Entity;

/**
 * The view that IjWindow draws from: an entity whose place and facing a game moves with the
 * entity's walk and turn methods.
 */
public class Camera extends Entity {

	public Camera(float x, float y, float z) {
		super(x, y, z);
	}

	/**
	 * Loads the camera's turn into the modelview matrix, facing the way walkForward and
	 * moveForward take the camera: toward -z at yaw 0 and toward +x at yaw 90.
	 */
	public void rotateView() {
		glMatrixMode(GL_MODELVIEW);
		glLoadIdentity();
		glRotatef(-getRoll(), 0, 0, 1);
		glRotatef(-getPitch(), 1, 0, 0);
		// At yaw 90 this maps world (1, 0, 0) to (0, 0, -1), straight ahead.
		glRotatef(getYaw(), 0, 1, 0);
	}

	/**
	 * Moves the view to the camera's place, after rotateView.
	 */
	public void moveView() {
		glTranslatef(-getX(), -getY(), -getZ());
	}

}

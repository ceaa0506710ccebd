/*
 * A mutable point with three float axes, the base for entities, boxes and model points. The
 * setters change it in place, so every holder sees the change.
 */
package com.ixsarex.ijen3D;

/**
 * A point in 3D space.
 */
public class Coordinate {

	private float x;
	private float y;
	private float z;

	public Coordinate(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getZ() {
		return z;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void setZ(float z) {
		this.z = z;
	}

}

/*
 * A point with three stored extents. setPosition moves the point through the inherited setters and
 * leaves width, height and length as they were.
 */
package com.ixsarex.ijen3D;

/**
 * A box in 3D space: its place and its width, height and length.
 */
public class Volume extends Coordinate {

	private float width;
	private float height;
	private float length;

	public Volume(float x, float y, float z, float width, float height, float length) {
		super(x, y, z);
		this.width = width;
		this.height = height;
		this.length = length;
	}

	public void setPosition(float x, float y, float z) {
		setX(x);
		setY(y);
		setZ(z);
	}

}

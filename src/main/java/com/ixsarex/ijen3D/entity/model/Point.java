/*
 * A model vertex: a Coordinate with nothing added.
 */
package com.ixsarex.ijen3D.entity.model;

import com.ixsarex.ijen3D.Coordinate;

/**
 * A point of a model.
 */
public class Point extends Coordinate {

    public Point(float x, float y, float z) {
        super(x, y, z);
    }

}

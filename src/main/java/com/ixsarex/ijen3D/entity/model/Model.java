/*
 * Pairs a list of points with a texture name; the constructor stores the given list itself, and
 * getPoints returns that same list.
 */
package com.ixsarex.ijen3D.entity.model;

import java.util.ArrayList;
import java.util.List;

public class Model {

    private List<Point> points = new ArrayList<>();
    private String texture;

    public Model(List<Point> points, String texture) {
        this.points = points;
        this.texture = texture;
    }

    public String getTexture() {
        return this.texture;
    }

    public List<Point> getPoints() {
        return points;
    }
}

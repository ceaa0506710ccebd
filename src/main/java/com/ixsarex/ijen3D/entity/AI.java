/*
 * Per-tick entity behaviour, given milliseconds since the entity's previous logic call.
 */
package com.ixsarex.ijen3D.entity;

public interface AI {
    public void logic(long delta, Entity e);
}

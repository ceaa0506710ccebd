package com.ixsarex.ijen3D;

/**
 * A class that can logic itself frequently.
 */
public interface Logicable {

    /**
     * The method that will get called for all entities in an entity
     * group so the entities can update themselves.
     */
    public void logic();

}

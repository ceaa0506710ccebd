package com.ixsarex.ijen3D;

/**
 * The renderer interface
 */
public interface Renderer {

    /**
     * The method that will get called every time the window is
     *      re-rendered
     */
    public void render();

}

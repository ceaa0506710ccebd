/*
 * Draws one given entity; Entity.render passes itself to its renderer.
 */
package com.ixsarex.ijen3D.entity;

public interface Renderer {
	
	public void render(Entity e);
	
}

package com.ixsarex.ijen3D;

import static org.lwjgl.opengl.GL11.*;

import org.lwjgl.opengl.GL11;

/**
 * A texture that stores information about an OpenGL texture.
 */
public class Texture {

    /**
     * The id of the texture.
     */
    private int id;

    /**
     * The texture filename/filepath.
     */
    private String textureLocation;

    /**
     * Creates an instance of Texture.
     *
     * @param textureLocation File location or name of the texture.
     */
    public Texture(String textureLocation) {
        this.textureLocation = textureLocation;
        // register calls glGenTextures, so a GL context must be current when a Texture is built,
        // for example after IjWindow.create.
        register();
    }

    /**
     * Generate the GL id of this texture.
     */
    private void register() {
        // This only reserves a texture name; no image is loaded from textureLocation here.
        id = GL11.glGenTextures();
    }

    /**
     * Bind the texture to be used in rendering and
     *      rendering textured images.
     */
    public void bind() {
        glBindTexture(GL_TEXTURE_2D, id);
    }

    /**
     * Get the GL id of the texture.
     *
     * @return the GL id of the texture.
     */
    public int getID() {
        return id;
    }

    /**
     * Get the filename/filepath of the texture.
     *
     * @return the filename/filepath of the texture.
     */
    public String getTextureLocation() {
        return textureLocation;
    }

}

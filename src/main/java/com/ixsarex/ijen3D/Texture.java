package com.ixsarex.ijen3D;

import static org.lwjgl.opengl.GL11.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

import org.lwjgl.BufferUtils;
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
     * Generate the GL id of this texture and load the image at textureLocation into it, as RGBA.
     * A file that can't be read is printed, and the texture stays empty.
     */
    private void register() {
        id = GL11.glGenTextures();
        try {
            BufferedImage image = ImageIO.read(new File(textureLocation));
            int width = image.getWidth();
            int height = image.getHeight();
            ByteBuffer pixels = BufferUtils.createByteBuffer(width * height * 4);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int argb = image.getRGB(x, y);
                    pixels.put((byte) (argb >> 16)).put((byte) (argb >> 8)).put((byte) argb).put((byte) (argb >> 24));
                }
            }
            pixels.flip();
            bind();
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST);
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST);
            glTexImage2D(GL_TEXTURE_2D, 0, GL_RGBA, width, height, 0, GL_RGBA, GL_UNSIGNED_BYTE, pixels);
        } catch (IOException e) {
            e.printStackTrace();
        }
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

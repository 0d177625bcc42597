package com.badlogic.gdx.graphics;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

/** Stand-in for the game library's texture: reads the image from its file handle and keeps its width (j) and height (k). */
public class n {
    private final int width;
    private final int height;

    public n(com.badlogic.gdx.c.a file) {
        try (InputStream stream = file.a()) {
            BufferedImage image = ImageIO.read(stream);
            width = image.getWidth();
            height = image.getHeight();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public int j() {
        return width;
    }

    public int k() {
        return height;
    }
}

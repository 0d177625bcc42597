package com.badlogic.gdx.c;

import com.badlogic.gdx.g;

import java.io.IOException;
import java.io.InputStream;

/** Stand-in for the game library's file handle: an internal file whose a() opens it from the assets. */
public class a {
    final String path;

    public a(String path) {
        this.path = path;
    }

    public InputStream a() {
        try {
            return g.e.assets.open(path);
        } catch (IOException e) {
            throw new RuntimeException("File not found: " + path, e);
        }
    }
}

package com.badlogic.gdx;

import android.content.res.AssetManager;

/** Stand-in for the game library's files: a(path) is an internal file, read from the app's assets. */
public final class f {
    public final AssetManager assets;

    public f(AssetManager assets) {
        this.assets = assets;
    }

    public com.badlogic.gdx.c.a a(String path) {
        return new com.badlogic.gdx.c.a(path);
    }
}

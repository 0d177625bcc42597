package com.badlogic.gdx.graphics;

/** Stand-in for the game library's GL: there is no GL here, so clearing does nothing. */
public final class f {
    public void glClearColor(float red, float green, float blue, float alpha) {
    }

    public void glClear(int mask) {
    }
}

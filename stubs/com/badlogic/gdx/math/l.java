package com.badlogic.gdx.math;

/** Stand-in for the game library's projection matrix: a(w, h) sets a 2D projection of that size. */
public class l {
    public float width;
    public float height;

    public void a(float width, float height) {
        this.width = width;
        this.height = height;
    }
}

package com.badlogic.gdx.graphics.g2d;

/** Stand-in for the game library's particle: its position, moved by a(dx, dy). */
public class f {
    public float x;
    public float y;

    public void a(float dx, float dy) {
        x += dx;
        y += dy;
    }
}

package com.badlogic.gdx.graphics.g2d;

/** Stand-in for the game library's sprite batch: begin (a) and end (c) draw nothing here; a is its projection. */
public class o {
    public final com.badlogic.gdx.math.l a = new com.badlogic.gdx.math.l();

    public void a() {
    }

    public void c() {
    }
}

package com.badlogic.gdx.e.a;

/** Stand-in for the game library's viewport: the world size a(float, float) and the screen size a(int, int). */
public class d {
    public float worldWidth;
    public float worldHeight;
    public int screenWidth;
    public int screenHeight;

    public void a(float worldWidth, float worldHeight) {
        this.worldWidth = worldWidth;
        this.worldHeight = worldHeight;
    }

    public void a(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }
}

package com.badlogic.gdx;

/** Stand-in for the game library's graphics: the wallpaper surface's width (a) and height (b). */
public final class h {
    private final int width;
    private final int height;

    public h(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int a() {
        return width;
    }

    public int b() {
        return height;
    }
}

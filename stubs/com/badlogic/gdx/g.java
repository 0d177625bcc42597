package com.badlogic.gdx;

/** Stand-in for the game library's globals: the surface (b), the asset files (e), set by LwpService; GL (g) draws nothing here. */
public final class g {
    public static h b;
    public static f e;
    public static com.badlogic.gdx.graphics.f g = new com.badlogic.gdx.graphics.f();
}

package com.cylatia.ios7galaxy;

/** What the wallpaper engine calls on its renderer. */
public interface RendererCallbacks {
    /** Creates the scene. */
    void c();

    /** Applies the settings for a surface of this size. */
    void b(int width, int height);

    /** Resizes the scene to the surface. */
    void c(int width, int height);

    /** Renders a frame. */
    void b();

    /** Pause. */
    void d();

    /** Resume. */
    void e();

    /** Touch down. */
    boolean a(int screenX, int screenY, int pointer, int button);

    /** Touch dragged. */
    boolean b(int screenX, int screenY, int pointer);
}

package com.badlogic.gdx.e.a;

/** Stand-in for the game library's stage: holds the actors (a(actor)), acts them (a(delta)); a() draws nothing here. */
public class h {
    public final e root = new e();
    private final d viewport = new d();

    public void a(b actor) {
        root.b(actor);
    }

    public void a(float delta) {
        root.act(delta);
    }

    public void a() {
    }

    /** Clears the stage of its actors. */
    public void c() {
        root.c();
    }

    /** Unfocuses all: this stand-in keeps no input focus. */
    public void d() {
    }

    public d e() {
        return viewport;
    }
}

package com.badlogic.gdx.graphics.g2d;

/** Stand-in for the game library's particle effect pool: b() gives a fresh copy of the effect, timers at zero. */
public class c {
    private final b prototype;

    public c(b prototype) {
        this.prototype = prototype;
    }

    public b b() {
        return new b(prototype);
    }
}

package com.badlogic.gdx.e.a;

/** Stand-in for the game library's scene action: act advances it on its actor and is true once it has finished. */
public abstract class c {
    public abstract boolean act(b actor, float delta);

    public void restart() {
    }
}

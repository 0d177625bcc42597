package com.badlogic.gdx.e.a;

import java.util.ArrayList;

/** Stand-in for the game library's scene group: an actor holding children, drawn in order; b(actor) adds on top, c() empties it. */
public class e extends b {
    public final ArrayList<b> children = new ArrayList<>();

    public void b(b actor) {
        children.remove(actor);
        children.add(actor);
    }

    public void c() {
        children.clear();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        for (b child : new ArrayList<>(children)) {
            child.act(delta);
        }
    }
}

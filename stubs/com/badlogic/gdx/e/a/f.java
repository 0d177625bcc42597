package com.badlogic.gdx.e.a;

import com.badlogic.gdx.graphics.n;

/** Stand-in for the game library's image: an actor showing a texture, at the texture's size. */
public class f extends b {
    public final n texture;

    public f(n texture) {
        this.texture = texture;
        b(texture.j(), texture.k());
    }
}

package com.cylatia.ios7galaxy;

import com.badlogic.gdx.e.a.e;
import com.badlogic.gdx.e.a.f;
import com.badlogic.gdx.graphics.n;

/** A layer of stars of one texture. */
final class StarField {
    final n texture;
    f[] stars;

    StarField(n texture) {
        this.texture = texture;
    }

    /** Makes count stars at the texture's size, scaled by size, in group. */
    void create(int count, float size, e group) {
        this.stars = new f[count];
        for (int i = 0; i < count; i++) {
            this.stars[i] = new f(this.texture);
            this.stars[i].setScale(size, size);
            group.b(this.stars[i]);
        }
    }
}

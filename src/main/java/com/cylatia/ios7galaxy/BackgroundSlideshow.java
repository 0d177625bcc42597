/*
 * Loads numbered background images from the assets, each read through AssetOffsetFile past offset
 * bytes, and wraps each texture in an image actor. Numbering starts at 0 and stops at the first
 * missing file. With auto change on, an action on the group calls showNext every CHANGE_SECONDS,
 * cross-fading from the shown image to the next over FADE_SECONDS.
 */
package com.cylatia.ios7galaxy;

import android.content.Context;

import com.badlogic.gdx.e.a.b;
import com.badlogic.gdx.e.a.c;
import com.badlogic.gdx.e.a.e;
import com.badlogic.gdx.e.a.f;
import com.badlogic.gdx.graphics.n;

import java.io.IOException;
import java.util.ArrayList;

/** The backgrounds prefix + i + suffix in the assets, read past offset bytes; with auto change the next one fades in on a timer. */
final class BackgroundSlideshow {
    static final float CHANGE_SECONDS = 10f;
    static final float FADE_SECONDS = 2f;

    final n[] textures;
    final f[] images;
    final e group;
    int selectedIndex;
    int shownIndex;
    boolean autoChange;

    BackgroundSlideshow(e group, String prefix, String suffix, Context context, int offset) {
        this.group = group;
        ArrayList<n> found = new ArrayList<>();
        // Stops at the first gap: with files 0, 1 and 3 only 0 and 1 load, and with no file 0 both
        // arrays are empty.
        for (int i = 0; exists(context, prefix + i + suffix); i++) {
            found.add(new n(new AssetOffsetFile(prefix + i + suffix, context, offset)));
        }
        this.textures = found.toArray(new n[0]);
        this.images = new f[this.textures.length];
        for (int i = 0; i < this.images.length; i++) {
            this.images[i] = new f(this.textures[i]);
        }
    }

    private static boolean exists(Context context, String fileName) {
        try {
            context.getAssets().open(fileName).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    void setSize(float width, float height) {
        for (f image : this.images) {
            image.b(width, height);
        }
    }

    float getWidth() {
        // Reads the first image, so at least one background must exist.
        return this.images[0].g();
    }

    float getHeight() {
        return this.images[0].h();
    }

    void setAutoChange(boolean autoChange) {
        this.autoChange = autoChange;
        this.group.b();
        if (autoChange) {
            this.group.a(new c() {
                float time;

                @Override
                public boolean act(b actor, float delta) {
                    // time belongs to this action, so each setAutoChange(true) starts a fresh
                    // 10-second count.
                    time += delta;
                    if (time >= CHANGE_SECONDS) {
                        time = 0;
                        showNext();
                    }
                    return false;
                }
            });
        }
    }

    /** The next background, wrapping round, fades in on top while the shown one fades out. */
    private void showNext() {
        f shown = this.images[this.shownIndex];
        // Wraps round: with two images, index 1 goes to 0.
        this.shownIndex = (this.shownIndex + 1) % this.images.length;
        f next = this.images[this.shownIndex];
        this.group.c();
        this.group.b(shown);
        this.group.b(next);
        shown.b();
        next.b();
        shown.a(com.badlogic.gdx.e.a.a.a.a(0f, FADE_SECONDS));
        // The next image first jumps to alpha 0, so it fades in from transparent even if it was
        // left visible, and reaches 1 after FADE_SECONDS.
        next.a(com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.a(0f, 0f),
                com.badlogic.gdx.e.a.a.a.a(1f, FADE_SECONDS)));
    }
}

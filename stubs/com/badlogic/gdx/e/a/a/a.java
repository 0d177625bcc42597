/*
 * Builds actions that repeat one action, run two in turn, or move an actor's scale or alpha to a
 * target over given seconds.
 */
package com.badlogic.gdx.e.a.a;

import com.badlogic.gdx.e.a.b;
import com.badlogic.gdx.e.a.c;

/** Stand-in for the game library's actions: forever a(action), sequence a(first, second), scale-to a(x, y, s), fade-to a(alpha, s). */
public final class a {

    public static c a(final c action) {
        return new c() {
            @Override
            public boolean act(b actor, float delta) {
                if (action.act(actor, delta)) {
                    action.restart();
                }
                return false;
            }
        };
    }

    public static c a(final c first, final c second) {
        return new c() {
            boolean firstDone;

            @Override
            public boolean act(b actor, float delta) {
                if (!firstDone) {
                    firstDone = first.act(actor, delta);
                    return false;
                }
                return second.act(actor, delta);
            }

            @Override
            public void restart() {
                firstDone = false;
                first.restart();
                second.restart();
            }
        };
    }

    public static c a(final float scaleX, final float scaleY, float duration) {
        return new Temporal(duration) {
            float startX;
            float startY;

            @Override
            void begin(b actor) {
                startX = actor.j();
                startY = actor.k();
            }

            @Override
            void update(b actor, float percent) {
                actor.setScale(startX + (scaleX - startX) * percent, startY + (scaleY - startY) * percent);
            }
        };
    }

    public static c a(final float alpha, float duration) {
        return new Temporal(duration) {
            float start;

            @Override
            void begin(b actor) {
                start = actor.alpha;
            }

            @Override
            void update(b actor, float percent) {
                actor.alpha = start + (alpha - start) * percent;
            }
        };
    }

    /** An action that runs for a duration in seconds, from the actor's values when it begins. */
    private abstract static class Temporal extends c {
        final float duration;
        float time;
        boolean began;

        Temporal(float duration) {
            this.duration = duration;
        }

        abstract void begin(b actor);

        abstract void update(b actor, float percent);

        /**
         * Unlike libGDX's temporal actions, which return true without updating once complete, this
         * one calls update with percent 1 on every later act.
         */
        @Override
        public boolean act(b actor, float delta) {
            if (!began) {
                begin(actor);
                began = true;
            }
            time += delta;
            float percent = duration <= 0 ? 1 : Math.min(1, time / duration);
            update(actor, percent);
            return percent >= 1;
        }

        @Override
        public void restart() {
            time = 0;
            began = false;
        }
    }
}

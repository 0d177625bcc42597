package com.badlogic.gdx.math;

import java.util.Random;

/** Stand-in for the game library's math helpers: a(min, max) is a random float in that range. */
public final class r {
    private static final Random random = new Random();

    public static float a(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }
}

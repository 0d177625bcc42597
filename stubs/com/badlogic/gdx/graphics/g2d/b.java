package com.badlogic.gdx.graphics.g2d;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game library's particle effect: its emitters (a) read from a .p file in the library's
 * particle text format, updated with real timers by a(batch, delta); nothing is drawn here.
 */
public class b {
    public final com.badlogic.gdx.utils.a<e> a = new com.badlogic.gdx.utils.a<>();

    public b() {
    }

    b(b prototype) {
        for (int i = 0; i < prototype.a.b; i++) {
            a.add(new e(prototype.a.a(i).settings));
        }
    }

    /** Reads each emitter's settings as "section" + "key" (e.g. "- Duration -lowMin"); emitters are split by blank lines. */
    public void a(com.badlogic.gdx.c.a effectFile, com.badlogic.gdx.c.a imagesDir) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(effectFile.a()))) {
            Map<String, String> settings = new HashMap<>();
            String section = "";
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                line = line.trim();
                if (line.startsWith("- ")) {
                    section = line;
                } else if (line.contains(": ")) {
                    settings.put(section + line.substring(0, line.indexOf(':')), line.substring(line.indexOf(':') + 2));
                } else if (line.isEmpty() && !settings.isEmpty()) {
                    a.add(new e(settings));
                    settings = new HashMap<>();
                }
            }
            if (!settings.isEmpty()) {
                a.add(new e(settings));
            }
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    public void a(o batch, float delta) {
        for (int i = 0; i < a.b; i++) {
            a.a(i).update(delta);
        }
    }
}

package com.badlogic.gdx.graphics.g2d;

import java.util.Map;

/**
 * Stand-in for the game library's particle emitter. After its delay (s, timer t), its particles (d, active flags k,
 * active count j) are alive while the duration (q, timer r_2) runs, then they end; u: attached; g, h: its position.
 */
public class e {
    public boolean u;
    public float g;
    public float h;
    public boolean[] k;
    public f[] d;
    public float t;
    public float s;
    public float r_2;
    public float q;
    public int j;
    final Map<String, String> settings;

    e(Map<String, String> settings) {
        this.settings = settings;
        s = Boolean.parseBoolean(settings.get("- Delay -active")) ? Float.parseFloat(settings.get("- Delay -lowMin")) : 0;
        q = Float.parseFloat(settings.get("- Duration -lowMin"));
        u = Boolean.parseBoolean(settings.get("- Options -attached"));
        int max = Integer.parseInt(settings.get("- Count -max"));
        k = new boolean[max];
        d = new f[max];
        for (int i = 0; i < max; i++) {
            d[i] = new f();
        }
    }

    void update(float delta) {
        if (t < s) {
            t += delta * 1000;
            return;
        }
        r_2 += delta * 1000;
        boolean alive = r_2 < q;
        j = 0;
        for (int i = 0; i < k.length; i++) {
            if (alive && !k[i]) {
                d[i].x = g;
                d[i].y = h;
            }
            k[i] = alive;
            j += alive ? 1 : 0;
        }
    }
}

/*
 * Drives the whole wallpaper under Robolectric with a fake accelerometer and prints the state it
 * ends in: texture and target sizes, star counts, the shown background, the effects after a touch,
 * and the page and scene x after a scroll. It then prints the recommended apps twice, waiting up
 * to about five seconds between the two for the catalog file to be cached.
 */
package com.cylatia.ios7galaxy;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceCategory;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.time.Duration;

/**
 * Starts the program as Android would: binds the wallpaper, shows, touches, scrolls and hides it, then opens its
 * settings before and after the catalog that -Dcatalog names is cached. Run by name (README); not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Added before the service starts, so the sensor is present when the engine first shows.
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        WallpaperService.Engine engine = Robolectric.setupService(LwpService.class).onCreateEngine();
        engine.onCreate(null);
        // A 720x1280 surface gives BaseRenderer a scale of 1, since its shorter side is 720.
        engine.onSurfaceChanged(null, 0, 720, 1280);
        engine.onVisibilityChanged(true);
        // Advances the main looper by one second, running the frames posted in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LiveWallpaperRenderer r = LwpService.engine.renderer;
        System.out.printf("texture %dx%d, target %.0fx%.0f; stars %d slow, %d fast; background %d shown%n",
                r.textureWidth, r.textureHeight, r.targetWidth, r.targetHeight, r.leftActor.children.size(),
                r.rightActor.children.size(), r.background.shownIndex);
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 360, 640, 0));
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 400, 700, 0));
        // xOffset 1 selects the last page: with the default offsetMode of 6, currentPage becomes 6
        // and the scene sits 6/2 - 6 = -3 page steps from centre.
        engine.onOffsetsChanged(1f, 0f, 0.25f, 0f, 0, 0);
        System.out.printf("effects after a touch and a drag: %d; home page %d of %d, scene x %.0f%n",
                r.effects.size(), r.currentPage, r.offsetMode, r.baseActor.e());
        engine.onVisibilityChanged(false);

        // Without -Dcatalog this sets jsonUrl to null.
        AppRecommender.jsonUrl = System.getProperty("catalog");
        printRecommended("local");
        // Polls every 100 ms, for at most 50 tries, until the catalog file appears, then waits
        // half a second more.
        for (int i = 0; i < 50 && !new File(app.getCacheDir(), "onlineapp.json").exists(); i++) {
            Thread.sleep(100);
        }
        Thread.sleep(500);
        printRecommended("cached");
    }

    static void printRecommended(String when) {
        // Opens a fresh settings activity on each call, so the second call lists whatever the
        // cache holds by then.
        PreferenceCategory category = (PreferenceCategory) Robolectric.setupActivity(SettingsActivity.class)
                .findPreference("recommend_category");
        for (int i = 0; i < category.getPreferenceCount(); i++) {
            // Every entry in the category is cast to Ad, so any other preference there would
            // throw.
            Ad ad = (Ad) category.getPreference(i);
            System.out.printf("recommended (%s): %s -> %s%n", when, ad.title, ad.marketUrl);
        }
    }
}

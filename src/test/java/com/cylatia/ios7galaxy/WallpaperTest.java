/*
 * Tests the live wallpaper end to end under Robolectric. show saves settings, binds LwpService and
 * gives its engine a surface; the tests then advance the main looper to run frames, send touches,
 * tilt and launcher offsets, and read the renderer's actors. Each call to show makes a new engine
 * and renderer from the saved preferences. Earlier settings stay saved within a test, so a second
 * show adds to them.
 */
package com.cylatia.ios7galaxy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.badlogic.gdx.e.a.b;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
    final Context app = RuntimeEnvironment.getApplication();
    final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    WallpaperService.Engine engine;
    LiveWallpaperRenderer renderer;

    /** Saves the settings (key, value pairs), binds the service and shows its engine a surface, as Android does. */
    void show(int width, int height, String... settings) {
        // Adds an accelerometer on each show, for the renderer's tilt listener.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        for (int i = 0; i < settings.length; i += 2) {
            // The values true and false are saved as booleans and all others as strings, so
            // numbers such as 30 or 1.5 are stored as strings.
            if (settings[i + 1].matches("true|false")) {
                // commit writes synchronously, so the engine made below reads the new value.
                prefs.edit().putBoolean(settings[i], Boolean.parseBoolean(settings[i + 1])).commit();
            } else {
                prefs.edit().putString(settings[i], settings[i + 1]).commit();
            }
        }
        engine = Robolectric.setupService(LwpService.class).onCreateEngine();
        engine.onCreate(null);
        engine.onSurfaceChanged(null, 0, width, height);
        engine.onVisibilityChanged(true);
        // Read through the static field, because the Engine type does not expose the renderer.
        renderer = LwpService.engine.renderer;
    }

    void frames(long millis) {
        // Advances the fake clock, running every frame posted within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    void touch(int action, int x, int y) {
        engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void startsWithBackgroundsReadPastTheirPrefixAndRunsFramesWhileVisible() {
        show(720, 1280);
        assertEquals(4, renderer.stage.root.children.size());
        assertEquals(1000, renderer.textureWidth); // AssetOffsetFile skipped the 24 bytes before the image
        // The texture must be 1000x800, so covering 720x1280 takes max(720/1000, 1280/800) = 1.6,
        // giving 1600x1280.
        assertEquals(1600f, renderer.targetWidth, 0.01f);
        assertEquals(1280f, renderer.targetHeight, 0.01f);
        b star = renderer.fastStars.stars[0];
        float scale = star.j();
        frames(200);
        // Star scale changes while frames run, and below it stays fixed once hidden, because no
        // frame is posted.
        assertNotEquals(scale, star.j(), 0.0001f);

        engine.onVisibilityChanged(false);
        scale = star.j();
        frames(200);
        assertEquals(scale, star.j(), 0f);
    }

    @Test
    public void appliesChangedSettingsWhenShownAgain() {
        show(720, 1280);
        engine.onVisibilityChanged(false);
        prefs.edit().putString("settings_effect_quantity", "30").commit();
        // Changing a setting while hidden only marks a redraw, so the 60 stars remain until the
        // wallpaper is shown again.
        assertEquals(60, renderer.fastStars.stars.length);
        engine.onVisibilityChanged(true);
        assertEquals(30, renderer.fastStars.stars.length);
    }

    @Test
    public void starsFillBothLayersInsideTheBackgroundScaledByEffectSize() {
        show(720, 1280, "settings_effect_quantity", "100", "settings_effect_size", "1.5");
        // With quantity 100 the right layer holds 100 stars and the left one 60.
        assertEquals(60, renderer.leftActor.children.size());
        assertEquals(100, renderer.rightActor.children.size());
        for (b star : renderer.rightActor.children) {
            assertEquals(1.8f, star.j(), 0.02f); // one frame has run
            // Every star lies inside the background's width and height.
            assertTrue(star.e() >= 0 && star.e() <= renderer.background.getWidth());
            assertTrue(star.f() >= 0 && star.f() <= renderer.background.getHeight());
        }

        // settings_effect_key false leaves both layers empty, even with quantity 100 still saved.
        show(720, 1280, "settings_effect_key", "false");
        assertTrue(renderer.leftActor.children.isEmpty());
        assertTrue(renderer.rightActor.children.isEmpty());
    }

    @Test
    public void selectedBackgroundShowsOnTopAndAutoChangeMovesOnAndWraps() {
        show(720, 1280, "settings_bg_select_key", "1", "settings_bg_auto_key", "false");
        // With auto change off, 15 seconds pass without a switch.
        frames(15000);
        assertShown(1);

        show(720, 1280, "settings_bg_auto_key", "true");
        // Selection 1 is still saved: after 10 s the next index wraps from 1 to 0, and 13 s covers
        // the 2-second fade.
        frames(13000);
        assertShown(0);
    }

    void assertShown(int index) {
        BackgroundSlideshow background = renderer.background;
        assertEquals(index, background.shownIndex);
        // The shown image must be the group's last child.
        assertSame(background.images[index], background.group.children.get(background.group.children.size() - 1));
        assertEquals(1f, background.images[index].alpha, 0f);
        // 1 - index assumes exactly two backgrounds.
        assertEquals(0f, background.images[1 - index].alpha, 0f);
    }

    @Test
    public void tiltMovesTheLayersApartInPortraitAndLandscape() {
        for (int[] size : new int[][] {{720, 1280}, {1280, 720}}) {
            show(size[0], size[1]);
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {4f, 4f, 9f}).build());
            // Tilt x 4, y 4, z 9, then a second of frames to smooth it in.
            frames(1000);
            // The scene's x without its tilt offset: the point both layers move away from.
            float still = renderer.baseActor.e() - renderer.offsetX;
            // In portrait the centre layer ends right of that point and the right layer left of
            // it; landscape reverses both.
            float direction = size[0] < size[1] ? -1 : 1;
            assertEquals(direction, Math.signum(renderer.centerActor.e() - still), 0f);
            assertEquals(-direction, Math.signum(renderer.rightActor.e() - still), 0f);
        }
    }

    @Test
    public void pauseUnregistersTheTiltSensorTwoSecondsAfterTheLastTouchAndResumeRegistersIt() {
        show(720, 1280);
        engine.onVisibilityChanged(false);
        // Hidden with no recent touch, the listener is removed at once.
        assertFalse(shadowOf(sensors).hasListener(renderer.sensorListener));
        engine.onVisibilityChanged(true);
        assertTrue(shadowOf(sensors).hasListener(renderer.sensorListener));
        // A touch updates lastActiveTime, so hiding within two seconds keeps the listener
        // registered.
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        engine.onVisibilityChanged(false);
        assertTrue(shadowOf(sensors).hasListener(renderer.sensorListener));

        show(720, 1280, "settings_parallax_key", "false", "settings_magic_key", "false");
        // With parallax and magic off, no sensor listener is registered at all.
        assertFalse(shadowOf(sensors).hasListener(renderer.sensorListener));
    }

    @Test
    public void touchSpawnsAnEffectThereAndALaterTouchDropsFinishedOnes() {
        show(720, 1280);
        touch(MotionEvent.ACTION_DOWN, 100, 200);
        assertEquals(1, renderer.effects.size());
        assertEquals(100f, renderer.newEffect.a.a(0).g, 0f);
        // The effect's y is flipped: screen y 200 on a 1280-high surface becomes 1280 - 200 =
        // 1080.
        assertEquals(1080f, renderer.newEffect.a.a(0).h, 0f);
        frames(2000);
        // After two seconds the first effect has finished, so this touch drops it and adds a new
        // one.
        touch(MotionEvent.ACTION_MOVE, 300, 400);
        assertEquals(1, renderer.effects.size());
        assertSame(renderer.newEffect, renderer.effects.get(0));

        show(720, 1280, "settings_particle_key", "false");
        touch(MotionEvent.ACTION_DOWN, 100, 200);
        // With particles off, touches add no effect.
        assertTrue(renderer.effects.isEmpty());
    }

    @Test
    public void launcherOffsetsPanTheSceneByPagesOnlyWithScrollOn() {
        show(720, 1280);
        float centre = renderer.baseActor.e();
        engine.onOffsetsChanged(0f, 0f, 1f / 6, 0f, 0, 0);
        // Offset 0 on six pages is page 0, so the scene sits 6/2 - 0 = 3 page steps right of
        // centre; offset 1 gives page 6, 3 steps left.
        assertEquals(centre + 3 * renderer.pageStep, renderer.baseActor.e(), 0.01f);
        engine.onOffsetsChanged(1f, 0f, 1f / 6, 0f, 0, 0);
        assertEquals(centre - 3 * renderer.pageStep, renderer.baseActor.e(), 0.01f);

        show(720, 1280, "settings_scroll_key", "false");
        engine.onOffsetsChanged(0f, 0f, 1f / 6, 0f, 0, 0);
        // With scroll off the page term is 0, so any offset keeps the scene centred.
        assertEquals(centre, renderer.baseActor.e(), 0.01f);
    }
}

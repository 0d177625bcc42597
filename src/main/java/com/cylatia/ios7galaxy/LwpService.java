/*
 * Runs the wallpaper. Each onCreateEngine makes a WallpaperEngine and stores it in the static
 * engine field. The engine builds LiveWallpaperRenderer on the first surface and then forwards
 * size, visibility, touch and launcher offsets to it. While the wallpaper is visible, run renders
 * a frame and reposts itself on the main looper, and hiding removes the pending frame. A settings
 * change only marks the renderer for a redraw, which is applied the next time the wallpaper is
 * shown.
 */
package com.cylatia.ios7galaxy;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

public class LwpService extends WallpaperService {
    /**
     * Holds the latest engine, and each onCreateEngine call replaces it.
     */
    static WallpaperEngine engine;

    @Override
    public Engine onCreateEngine() {
        engine = new WallpaperEngine();
        return engine;
    }

    /** Drives the renderer as Android drives the wallpaper: surface, visibility, frames, touch and the launcher's offsets. */
    class WallpaperEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener, Runnable {
        LiveWallpaperRenderer renderer;
        /**
         * Bound to the main looper, so every frame runs on the main thread.
         */
        final Handler handler = new Handler(Looper.getMainLooper());
        SharedPreferences prefs;
        int width;
        int height;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Android sends no touch events to a wallpaper engine unless this is enabled.
            setTouchEventsEnabled(true);
            prefs = PreferenceManager.getDefaultSharedPreferences(LwpService.this);
            prefs.registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            this.width = width;
            this.height = height;
            com.badlogic.gdx.g.b = new com.badlogic.gdx.h(width, height);
            if (renderer == null) {
                com.badlogic.gdx.g.e = new com.badlogic.gdx.f(getAssets());
                new LiveWallpaperRenderer(LwpService.this, getPackageName(), prefs);
                // Creates the scene, then applies the settings for this size; the resize below
                // runs on every surface change, the first one included.
                renderer.c();
                renderer.b(width, height);
            }
            renderer.c(width, height);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (renderer == null) {
                return;
            }
            // Drops any pending frame first, so showing twice does not start two frame chains.
            handler.removeCallbacks(this);
            if (visible) {
                // Settings changed while hidden are applied here: settings for the size first,
                // then the resize.
                if (renderer.redrawPending) {
                    renderer.b(width, height);
                    renderer.c(width, height);
                }
                renderer.e();
                // Draws a frame at once; run then keeps reposting itself.
                run();
            } else {
                renderer.d();
            }
        }

        /** A frame, then the next one after the renderer's delta. */
        @Override
        public void run() {
            renderer.b();
            // delta is in seconds, so a delta of 1/30 posts the next frame after 33 ms.
            handler.postDelayed(this, Math.round(renderer.delta * 1000));
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            if (renderer == null) {
                return;
            }
            int pointer = event.getPointerId(event.getActionIndex());
            // Only down and move reach the renderer; up and cancel are dropped.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                renderer.a((int) event.getX(), (int) event.getY(), pointer, 0);
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                renderer.b((int) event.getX(), (int) event.getY(), pointer);
            }
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
                                     int xPixelOffset, int yPixelOffset) {
            if (renderer != null) {
                // Only xOffset is used; the steps and pixel offsets are ignored.
                renderer.scrollTo(xOffset);
            }
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if (renderer != null) {
                // Only flags the change; nothing is rebuilt until the wallpaper is shown again.
                renderer.redrawPending = true;
            }
        }

        @Override
        public void onDestroy() {
            // Stops the frame chain, then unregisters the listener so prefs no longer calls this
            // engine.
            handler.removeCallbacks(this);
            prefs.unregisterOnSharedPreferenceChangeListener(this);
            super.onDestroy();
        }
    }
}

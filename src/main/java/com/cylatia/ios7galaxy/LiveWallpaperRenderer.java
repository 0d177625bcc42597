/*
 * Draws the wallpaper as a stage with four layered groups: baseActor sized to the target area, the
 * background slideshow in centerActor, slow and fast star fields in leftActor and rightActor, and
 * particle effects drawn with a sprite batch. c() creates the textures and actors and must run
 * before b(int, int), which reads the preferences and lays out the stars and background. c(int,
 * int) recomputes sizes and positions for a screen size, and b() produces a frame. Accelerometer
 * values reach b() through static tilt fields written by sensorListener, and d() and e() remove
 * and re-add that listener.
 */
package com.cylatia.ios7galaxy;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLES20;

import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.graphics.n;
import com.badlogic.gdx.math.r;

import java.util.ArrayList;

public final class LiveWallpaperRenderer extends BaseRenderer implements RendererCallbacks {
    n starTexture;
    BackgroundSlideshow background;
    StarField slowStars;
    StarField fastStars;
    o batch;
    com.badlogic.gdx.graphics.g2d.b sunEffect;
    com.badlogic.gdx.graphics.g2d.b currentEffect;
    com.badlogic.gdx.graphics.g2d.b newEffect;
    com.badlogic.gdx.graphics.g2d.c effectPool;

    ArrayList<com.badlogic.gdx.graphics.g2d.b> effects;

    boolean parallaxEnabled;
    boolean magicEnabled;
    boolean localImage;
    boolean effectEnabled;
    boolean autoBackground;
    boolean particlesEnabled;

    float effectSize;
    float effectSpeed;

    int parallaxMode;
    int effectQuantity;

    com.badlogic.gdx.e.a.h stage;
    com.badlogic.gdx.e.a.e centerActor;
    com.badlogic.gdx.e.a.e leftActor;
    com.badlogic.gdx.e.a.e rightActor;


    /**
     * Looked up once; the listener is registered in b(int, int) and e() only when sensorEnabled.
     */
    final SensorManager sensorManager;

    final Sensor accelerometer;

    /**
     * Latest raw accelerometer axes, written by sensorListener and read by b(); because they are
     * static, every renderer instance shares them.
     */
    static float tiltX;

    static float tiltY;

    static float tiltZ;

    int bgSelect;

    SharedPreferences prefs;
    String texturePrefix = "texture";

    /**
     * Fixed step passed to the stage and particle effects each frame, regardless of real frame
     * time.
     */
    float delta = 0.025f;

    public int textureWidth = 1024;
    public int textureHeight = 1024;

    /**
     * Half the overhang of the enlarged background beyond baseActor on each axis; set in c(int,
     * int) and used as the parallax travel range.
     */
    float offsetX = 0f;
    float offsetY = 0f;

    boolean needsRedraw = false;

    Context context;

    String wallpaperId;


    LiveWallpaperRenderer(Context context, String wallpaperId, SharedPreferences preferences) {
        this.context = context;
        this.wallpaperId = wallpaperId;
        this.prefs = preferences;
        this.sensorManager = (SensorManager) this.context
                .getSystemService(Context.SENSOR_SERVICE);
        this.accelerometer = this.sensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Registers this instance as the renderer of the shared LwpService engine as soon as it is
        // built.
        LwpService.engine.renderer = this;
    }

    @Override
    public final void c() {

        if (this.wallpaperId.length() == 37) {// id 长度为 37 时按屏幕尺寸选择纹理目录
            // The nested checks reduce to the larger of g.b.a() and g.b.b(): above 1200 picks
            // "texture/a", above 700 "texture/b", otherwise "texture/c". With 720 and 1280 the
            // result is "texture/a"; with 480 and 800 it is "texture/b".
            if (com.badlogic.gdx.g.b.b() > com.badlogic.gdx.g.b.a()) {
                if (com.badlogic.gdx.g.b.b() <= 1200) {
                    if (com.badlogic.gdx.g.b.b() > com.badlogic.gdx.g.b.a()) {
                        if (com.badlogic.gdx.g.b.b() <= 700) {
                            this.texturePrefix = "texture/c";
                        } else {
                            this.texturePrefix = "texture/b";
                        }
                    } else if (com.badlogic.gdx.g.b.a() <= 700) {
                        this.texturePrefix = "texture/c";
                    } else {
                        this.texturePrefix = "texture/b";
                    }
                } else {
                    this.texturePrefix = "texture/a";
                }
            } else if (com.badlogic.gdx.g.b.a() <= 1200) {
                if (com.badlogic.gdx.g.b.b() > com.badlogic.gdx.g.b.a()) {
                    if (com.badlogic.gdx.g.b.b() <= 700) {
                        this.texturePrefix = "texture/c";
                    } else {
                        this.texturePrefix = "texture/b";
                    }
                } else if (com.badlogic.gdx.g.b.a() <= 700) {
                    this.texturePrefix = "texture/c";
                } else {
                    this.texturePrefix = "texture/b";
                }
            } else {
                this.texturePrefix = "texture/a";
            }
        } else {
            // Any other id length loads from the asset root, so the background base name is just
            // "bg".
            this.texturePrefix = "";
        }
        this.stage = new com.badlogic.gdx.e.a.h(); // stage 精灵  根据适合的宽高图片 添加到此对象  按z轴高低绘制
        this.baseActor = new com.badlogic.gdx.e.a.e(); // 空的基础容器
        this.centerActor = new com.badlogic.gdx.e.a.e();
        this.leftActor = new com.badlogic.gdx.e.a.e();
        this.rightActor = new com.badlogic.gdx.e.a.e();
        this.starTexture = new n(com.badlogic.gdx.g.e.a("texture/star.png"));
        this.background = new BackgroundSlideshow(this.centerActor, this.texturePrefix + "bg", ".jpg", // 背景集合
                this.context, this.wallpaperId.length() + 2);
        // The target sizes computed in b(int, int) and c(int, int) come from the first background
        // texture's j() and k().
        this.textureWidth = this.background.textures[0].j();
        this.textureHeight = this.background.textures[0].k();
        this.slowStars = new StarField(this.starTexture);
        this.fastStars = new StarField(this.starTexture);
        this.batch = new o();
        this.sunEffect = new com.badlogic.gdx.graphics.g2d.b();
        this.sunEffect.a(com.badlogic.gdx.g.e.a("texture/sun.p"),
                com.badlogic.gdx.g.e.a("texture"));
        // Built from sunEffect; handleTouch obtains each new touch effect from this pool.
        this.effectPool = new com.badlogic.gdx.graphics.g2d.c(
                this.sunEffect);
        this.effects = new ArrayList<>();
    }

    @Override
    public final void b(int width, int height) {
        setScreenSize(width, height);
        this.stage.d();
        this.stage.c();
        this.centerActor.c();
        this.leftActor.c();
        this.rightActor.c();

        // Each key is read in its own try, so one bad value falls back to its own default without
        // affecting the others. Numbers are stored as strings, so a non-numeric "offset_mode_key"
        // such as "x" gives 6.
        SharedPreferences sharedPrefs = this.prefs;

        try {
            this.scrollEnabled = sharedPrefs.getBoolean("settings_scroll_key",
                    true);
        } catch (Exception e) {
            this.scrollEnabled = true;
        }

        try {
            this.offsetMode = Integer.parseInt(sharedPrefs.getString(
                    "offset_mode_key", "6"));
        } catch (Exception e2) {
            this.offsetMode = 6;
        }

        try {
            this.parallaxEnabled = sharedPrefs.getBoolean(
                    "settings_parallax_key", true);
        } catch (Exception e3) {
            this.parallaxEnabled = true;
        }

        try {
            this.parallaxMode = Integer.parseInt(sharedPrefs.getString(
                    "settings_parallax_mode", "1"));
        } catch (Exception e4) {
            this.parallaxMode = 1;
        }

        try {
            this.localImage = sharedPrefs.getBoolean(
                    "settings_localimage_key", false);
        } catch (Exception e5) {
            this.localImage = false;
        }

        try {
            this.autoBackground = sharedPrefs.getBoolean(
                    "settings_bg_auto_key", true);
        } catch (Exception e6) {
            this.autoBackground = true;
        }

        try {

            this.bgSelect = Integer.parseInt(sharedPrefs
                    .getString("settings_bg_select_key", "0"));
        } catch (Exception e73) {

            this.bgSelect = 0;

        }

        try {
            this.effectEnabled = sharedPrefs.getBoolean(
                    "settings_effect_key", true);
        } catch (Exception e7) {
            this.effectEnabled = true;
        }

        try {

            this.magicEnabled = sharedPrefs.getBoolean("settings_magic_key",
                    false);
        } catch (Exception e9) {

            this.magicEnabled = false;

        }

        try {

            this.effectQuantity = Integer.parseInt(sharedPrefs.getString(
                    "settings_effect_quantity", "60"));
        } catch (Exception e10) {

            this.effectQuantity = 60;

        }

        try {

            // The configured size is multiplied by scale, so "1.0" yields exactly scale.
            this.effectSize = Float.parseFloat(sharedPrefs.getString(
                    "settings_effect_size", "1.0"))
                    * scale;
        } catch (Exception e11) {

            this.effectSize = 1.0f * scale;

        }

        try {

            this.effectSpeed = Float.parseFloat(sharedPrefs.getString(
                    "settings_effect_speed", "1.0"));
        } catch (Exception e12) {

            this.effectSpeed = 1.0f;

        }

        try {

            this.particlesEnabled = sharedPrefs.getBoolean(
                    "settings_particle_key", true);
        } catch (Exception e13) {

            this.particlesEnabled = true;

        }

        this.targetWidth = computeTargetWidth(this.textureWidth,
                this.textureHeight);
        this.targetHeight = computeTargetHeight(this.textureWidth, this.textureHeight);
        // The background is made 15% larger than the target area, leaving the margin that offsetX
        // and offsetY measure for parallax travel.
        this.background
                .setSize(this.targetWidth * 1.15f, this.targetHeight * 1.15f);
        if (this.effectEnabled) {
            // The slow layer always gets 60 stars, while the fast layer's count follows
            // effectQuantity; both use 1.2 times effectSize.
            this.slowStars.create(60,
                    this.effectSize * 1.2f, this.leftActor);
            for (int j = 0; j < this.slowStars.stars.length; j++) {
                this.slowStars.stars[j].b();
                // Per-star speed factor, 0.8 to 1.2 here and 2.0 to 3.0 for the fast layer,
                // multiplied by effectSpeed in the values given to the star.
                float speed = r.a(0.8f, 1.2f);
                // Each star starts at a random point within the enlarged background.
                this.slowStars.stars[j].a(r.a(0.0f,
                        this.background.getWidth()), r.a(0.0f, this.background.getHeight()));
                this.slowStars.stars[j].a(com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.a(0.8f, 0.8f, this.effectSpeed * speed), com.badlogic.gdx.e.a.a.a.a(this.slowStars.stars[j].j(), this.slowStars.stars[j].k(), speed * this.effectSpeed))));
                this.slowStars.stars[j].a(com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.a(0.0f, this.effectSpeed * speed), com.badlogic.gdx.e.a.a.a.a(1.0f, speed * this.effectSpeed))));
            }
            this.fastStars.create(this.effectQuantity,
                    this.effectSize * 1.2f, this.rightActor);
            for (int j = 0; j < this.fastStars.stars.length; j++) {
                this.fastStars.stars[j].b();
                float speed = r.a(2.0f, 3.0f);
                this.fastStars.stars[j].a(r.a(0.0f,
                        this.background.getWidth()), r.a(0.0f,
                        this.background.getHeight()));
                this.fastStars.stars[j].a(com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.a(0.8f, 0.8f, this.effectSpeed * speed), com.badlogic.gdx.e.a.a.a.a(this.fastStars.stars[j].j(), this.fastStars.stars[j].k(), this.effectSpeed * speed))));
                this.fastStars.stars[j].a(com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.a(com.badlogic.gdx.e.a.a.a.a(0.0f, this.effectSpeed * speed), com.badlogic.gdx.e.a.a.a.a(1.0f, speed * this.effectSpeed))));
            }
        } else {
            this.leftActor.c();
            this.rightActor.c();
        }

        // Listening is on when either parallax or magic is enabled; otherwise the sensor is not
        // registered here.
        this.sensorEnabled = this.parallaxEnabled || this.magicEnabled;
        if (this.sensorEnabled) {
            this.sensorManager.registerListener(this.sensorListener,
                    this.accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }

        BackgroundSlideshow bgActorWapper = this.background;

        // selectIndex comes straight from the preference and must lie within images.
        int selectIndex = this.bgSelect;

        bgActorWapper.autoChange = this.autoBackground;

        bgActorWapper.group.c();

        bgActorWapper.selectedIndex = selectIndex;

        bgActorWapper.images[selectIndex].b();

        for (int i = 0; i < bgActorWapper.images.length; i++) {
            if (i != bgActorWapper.selectedIndex) {
                bgActorWapper.images[i].b();
                bgActorWapper.images[i].a(com.badlogic.gdx.e.a.a.a.a(0f, 0.0f));
            }
        }
        // The image after the selected one, wrapping to images[0] when the selected image is last,
        // is added to the group before the selected image, which is added last; with four images
        // and selectIndex 3 the order is images[0], then images[3].
        if ((selectIndex + 1) == bgActorWapper.images.length) {
            bgActorWapper.images[0].a(com.badlogic.gdx.e.a.a.a.a(0f, 0.0f));
            bgActorWapper.group.b(bgActorWapper.images[0]);

        } else {
            bgActorWapper.images[(selectIndex + 1)].a(com.badlogic.gdx.e.a.a.a.a(0f, 0.0f));
            bgActorWapper.group.b(bgActorWapper.images[(selectIndex + 1)]);
        }

        bgActorWapper.images[selectIndex].a(com.badlogic.gdx.e.a.a.a.a(1.0f, 0.0f));
        bgActorWapper.group.b(bgActorWapper.images[selectIndex]);

        // shownIndex now matches selectedIndex, and setAutoChange then applies the autoBackground
        // preference.
        bgActorWapper.shownIndex = bgActorWapper.selectedIndex;

        bgActorWapper.setAutoChange(bgActorWapper.autoChange);

        // Added in this order, so the star layers come after the base and the background.
        this.stage.a(this.baseActor);
        this.stage.a(this.centerActor);
        this.stage.a(this.leftActor);
        this.stage.a(this.rightActor);

        this.needsRedraw = false;
        this.redrawPending = false;

    }

    @Override
    public final void c(int width, int height) {
        // Recomputes the target area, repositions baseActor and centerActor, and resets
        // scrollCount and currentPage for a new size.
        setScreenSize(width, height);

        this.sizeChanged = true;
        this.positionChanged = true;
        this.scrollCount = 0;
        this.targetWidth = computeTargetWidth(this.textureWidth, this.textureHeight);
        this.targetHeight = computeTargetHeight(this.textureWidth, this.textureHeight);

        this.background.setSize(this.targetWidth * 1.15f, this.targetHeight * 1.15f);

        this.baseActor.b(this.targetWidth, this.targetHeight);
        this.baseActor.a((com.badlogic.gdx.g.b.a() - this.baseActor.g()) / 2.0f,
                (com.badlogic.gdx.g.b.b() - this.baseActor.h()) / 2.0f); //x, y
        // Example: targetWidth 1000 makes the background 1150 wide, so offsetX is (1150 - 1000) /
        // 2 = 75.
        this.offsetX = (this.background.getWidth() - this.baseActor.g()) / 2.0f;
        this.offsetY = (this.background.getHeight() - this.baseActor.h()) / 2.0f;

        this.centerActor
                .a((this.baseActor.e() - this.offsetX),
                        (this.baseActor
                                .f() - this.offsetY));

        // Splits the overflow of targetWidth beyond screenWidth into offsetMode equal steps after
        // trimming the remainder: 1500 - 1080 = 420 with offsetMode 6 gives 70, and an overflow of
        // 425 gives (425 - 5) / 6 = 70 as well.
        this.pageStep = (int) (this.targetWidth - this.screenWidth
                - (this.targetWidth - this.screenWidth) % this.offsetMode) / this.offsetMode;

        this.currentPage = 0;

        this.stage.e().a((float) com.badlogic.gdx.g.b.a(), (float) com.badlogic.gdx.g.b.b());
        this.stage.e().a(com.badlogic.gdx.g.b.a(), com.badlogic.gdx.g.b.b());

        this.batch.a.a(com.badlogic.gdx.g.b.a(),
                com.badlogic.gdx.g.b.b());

    }

    @Override
    public final void b() {
        // Clears to fully transparent black before the stage calls.
        com.badlogic.gdx.g.g.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        com.badlogic.gdx.g.g.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        this.stage.a(this.delta);
        if (this.parallaxEnabled) {
            this.rawTilt[0] = tiltX;
            this.rawTilt[1] = tiltY;
            this.rawTilt[2] = tiltZ;
            for (int i = 0; i < 3; i++) {
                // Exponential smoothing keeps 90% of the previous value: starting at 0 with a
                // steady reading of 5, it goes 0.5, 0.95, 1.355 and approaches 5, which damps
                // sensor jitter.
                this.smoothTilt[i] = (float) (this.rawTilt[i] * 0.1d + this.smoothTilt[i] * 0.9d);
            }
            // When screenWidth is below screenHeight, tilt axis 0 drives x and axis 1 drives y;
            // the other branch swaps the axes. centerActor moves against the tilt and rightActor
            // with it, while leftActor follows centerActor. Example: offsetX 75, parallaxMode 1
            // and smoothTilt[0] 2 move centerActor's x by -15 and rightActor's by +15 from rest.
            if (this.screenWidth < this.screenHeight) {
                this.centerActor
                        .a(this.baseActor.e() - this.offsetX - (this.parallaxMode * this.smoothTilt[0] * this.offsetX * 0.1f),
                                this.baseActor
                                        .f() - this.offsetY - (this.smoothTilt[1] * this.offsetY * 0.1f));
                this.leftActor.a(this.centerActor.e(),
                        this.centerActor.f());
                this.rightActor
                        .a(this.baseActor.e() - this.offsetX + (this.parallaxMode * this.smoothTilt[0] * this.offsetX * 0.1f),
                                this.baseActor
                                        .f() - this.offsetY + (this.smoothTilt[1] * this.offsetY * 0.1f));
            } else {
                this.centerActor
                        .a(this.baseActor.e() - this.offsetX + (this.parallaxMode * this.smoothTilt[1] * this.offsetX * 0.1f),
                                this.baseActor
                                        .f() - this.offsetY - (this.smoothTilt[0] * this.offsetY * 0.1f));
                this.leftActor.a(this.centerActor.e(),
                        this.centerActor.f());
                this.rightActor
                        .a(this.baseActor.e() - this.offsetX - (this.parallaxMode * this.smoothTilt[1] * this.offsetX * 0.1f),
                                this.baseActor
                                        .f() - this.offsetY + (this.smoothTilt[0] * this.offsetY * 0.1f));
            }
        } else {
            // Without parallax, all three layers sit at the rest position: the base position minus
            // the offsets.
            this.centerActor.a(this.baseActor.e()
                    - this.offsetX, this.baseActor
                    .f() - this.offsetY);
            this.leftActor.a(this.baseActor.e()
                    - this.offsetX, this.baseActor
                    .f() - this.offsetY);
            this.rightActor.a(this.baseActor.e()
                    - this.offsetX, this.baseActor
                    .f() - this.offsetY);
        }
        this.stage.a();
        // sunEffect goes first, then each touch effect in list order, all with batch and delta;
        // nothing runs here when particles are disabled.
        if (this.particlesEnabled) {
            this.batch.a();
            this.sunEffect.a(this.batch, this.delta);
            for (int i = 0; i < this.effects.size(); i++) {
                this.effects.get(i).a(this.batch, this.delta);
            }
            this.batch.c();
        }
    }

    @Override
    public final boolean a(int screenX, int screenY, int pointer, int button) {
        // Both touch handlers pass the point to the base class first and then to handleTouch, and
        // return false.
        super.a(screenX, screenY, pointer, button);
        handleTouch(screenX, screenY, this.particlesEnabled);
        return false;
    }

    @Override
    public final boolean b(int screenX, int screenY, int pointer) {
        super.b(screenX, screenY, pointer);
        handleTouch(screenX, screenY, this.particlesEnabled);
        return false;
    }

    @Override
    public final void d() {
        // The listener is dropped only when more than 2000 ms have passed since lastActiveTime; at
        // 1500 ms it stays registered.
        if (System.currentTimeMillis() - this.lastActiveTime > 2000) {
            this.sensorManager.unregisterListener(this.sensorListener,
                    this.accelerometer);
        }
    }

    @Override
    public final void e() {
        // Re-registers only when sensorEnabled, the flag computed in b(int, int).
        if (this.sensorEnabled) {
            this.sensorManager.registerListener(this.sensorListener,
                    this.accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    final SensorEventListener sensorListener = new SensorEventListener() {

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        @Override
        public void onSensorChanged(SensorEvent event) {

            // Copies the three accelerometer axes into the static tilt fields; b() reads them on
            // its next frame.
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                LiveWallpaperRenderer.tiltX = event.values[0];
                LiveWallpaperRenderer.tiltY = event.values[1];
                LiveWallpaperRenderer.tiltZ = event.values[2];
            }

        }

    };

    /**
     * When enabled, starts a touch effect from effectPool at the touch point, then prunes finished
     * effects. The y value is g.b.b() minus screenY, so it is measured from the opposite edge to
     * screenY.
     */
    private void handleTouch(int screenX, int screenY, boolean enabled) {

        if (enabled) {
            this.newEffect = this.effectPool.b();
            float x = screenX;
            float y = com.badlogic.gdx.g.b.b() - screenY;

            int emitterCount = this.newEffect.a.b;

            for (int i = 0; i < emitterCount; i++) {

                com.badlogic.gdx.graphics.g2d.e emitter = this.newEffect.a
                        .a(i);

                if (emitter.u) {

                    // The offset from the emitter's previous g and h to the touch point is taken
                    // before they are overwritten, and is applied to each d entry whose k flag is
                    // set.
                    float dx = x - emitter.g;
                    float dy = y - emitter.h;

                    for (int k = 0; k < emitter.k.length; k++) {

                        if (emitter.k[k]) {

                            emitter.d[k].a(dx, dy);

                        }

                    }

                }

                emitter.g = x;

                emitter.h = y;

            }

            // Pruning runs only here, so finished effects stay in effects, and are still passed to
            // batch in b(), until the next touch.
            this.effects.add(this.newEffect);

            for (int i = 0; i < this.effects.size(); i++) {

                this.currentEffect = this.effects
                        .get(i);

                boolean isEnd = true;

                emitterCount = this.currentEffect.a.b;

                for (int k = 0; k < emitterCount; k++) {

                    com.badlogic.gdx.graphics.g2d.e emitter = this.currentEffect.a
                            .a(k);

                    // An effect counts as finished only when every emitter has t not below s, r_2
                    // at least q and j equal to 0; the first emitter that fails ends the check.
                    boolean eachEnd = !(emitter.t < emitter.s)
                            && emitter.r_2 >= emitter.q
                            && emitter.j == 0;

                    if (!eachEnd) {

                        isEnd = false;

                        break;
                    }

                }

                if (isEnd) {

                    // remove(i--) steps back, so the element that slides into slot i is checked
                    // next.
                    this.effects.remove(i--);

                }

            }

        }

    }
}

package com.cylatia.ios7galaxy;

/** The renderer's base: the screen and the background's size, tilt, the last touch and the home-screen scroll. */
public abstract class BaseRenderer implements RendererCallbacks {
    com.badlogic.gdx.e.a.e baseActor;

    float targetWidth;
    float targetHeight;
    int screenWidth;
    int screenHeight;
    /** The scene's scale for this screen: 1 where its shorter side is 720 pixels. */
    float scale = 1f;

    boolean scrollEnabled = true;
    int offsetMode = 6;
    int pageStep;
    int currentPage;
    int scrollCount;

    boolean sizeChanged;
    boolean positionChanged;
    boolean sensorEnabled;
    boolean redrawPending;

    final float[] rawTilt = new float[3];
    final float[] smoothTilt = new float[3];

    long lastActiveTime;

    void setScreenSize(int width, int height) {
        this.screenWidth = width;
        this.screenHeight = height;
        this.scale = Math.min(width, height) / 720f;
    }

    /** The width that covers the screen with a texture of this size, keeping its aspect. */
    float computeTargetWidth(int textureWidth, int textureHeight) {
        return textureWidth * coverScale(textureWidth, textureHeight);
    }

    float computeTargetHeight(int textureWidth, int textureHeight) {
        return textureHeight * coverScale(textureWidth, textureHeight);
    }

    private float coverScale(int textureWidth, int textureHeight) {
        return Math.max((float) screenWidth / textureWidth, (float) screenHeight / textureHeight);
    }

    @Override
    public boolean a(int screenX, int screenY, int pointer, int button) {
        this.lastActiveTime = System.currentTimeMillis();
        return false;
    }

    @Override
    public boolean b(int screenX, int screenY, int pointer) {
        this.lastActiveTime = System.currentTimeMillis();
        return false;
    }

    /** The launcher's offset (0 to 1) pans baseActor by pageStep a page over offsetMode pages; with scroll off it stays centred. */
    void scrollTo(float xOffset) {
        this.currentPage = Math.round(xOffset * this.offsetMode);
        float centreX = (this.screenWidth - this.targetWidth) / 2.0f;
        float pages = this.scrollEnabled ? this.offsetMode / 2.0f - this.currentPage : 0;
        this.baseActor.a(centreX + pages * this.pageStep, this.baseActor.f());
    }
}

/*
 * Stores actor bounds, scale and alpha, and acts its actions.
 */
package com.badlogic.gdx.e.a;

import java.util.ArrayList;

/** Stand-in for the game library's scene actor: position, size, scale and alpha, changed by the actions it acts. */
public class b {
    float x;
    float y;
    float width;
    float height;
    float scaleX = 1;
    float scaleY = 1;
    public float alpha = 1;
    final ArrayList<c> actions = new ArrayList<>();

    public void a(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void b(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public void setScale(float scaleX, float scaleY) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public float e() {
        return x;
    }

    public float f() {
        return y;
    }

    public float g() {
        return width;
    }

    public float h() {
        return height;
    }

    public float j() {
        return scaleX;
    }

    public float k() {
        return scaleY;
    }

    public void a(c action) {
        actions.add(action);
    }

    public void b() {
        actions.clear();
    }

    public void act(float delta) {
        // Acts a copy, so actions added meanwhile wait, unlike libGDX.
        for (c action : new ArrayList<>(actions)) {
            if (action.act(this, delta)) {
                actions.remove(action);
            }
        }
    }
}

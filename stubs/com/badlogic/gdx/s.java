package com.badlogic.gdx;

/** Replacement for the game library's HTTP request: its method, URL (b) and timeout in milliseconds (d). */
public class s {
    public final String method;
    public String b;
    public int d;

    public s(String method) {
        this.method = method;
    }
}

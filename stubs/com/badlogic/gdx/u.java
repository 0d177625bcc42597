package com.badlogic.gdx;

/** Replacement for the game library's HTTP response listener: a(response) is called with the response. */
public interface u {
    void a(t response);
}

package com.badlogic.gdx.utils;

import com.google.gson.Gson;

/** Replacement for the game library's JSON mapper: a(type, json) makes a new object of that type from the JSON's fields. */
public final class i {
    private final Gson gson = new Gson();

    public <T> T a(Class<T> type, String json) {
        return gson.fromJson(json, type);
    }
}

package com.badlogic.gdx.utils;

import com.google.gson.JsonParser;

import java.io.Reader;

/** Replacement for the game library's JSON reader: a(reader) parses the JSON into its root value. */
public final class m {
    public n a(Reader reader) {
        return new n(null, JsonParser.parseReader(reader));
    }
}

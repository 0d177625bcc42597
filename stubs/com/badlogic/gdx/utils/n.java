package com.badlogic.gdx.utils;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Replacement for the game library's JSON value: its children (the members of an object, the items of an array),
 * b the first and e their count; a(name) and a(i) find one; a() is the value as a string; toString() its JSON text.
 */
public final class n implements Iterable<n> {
    private final String name;
    private final JsonElement value;
    private final List<n> children = new ArrayList<>();
    public final n b;
    public final int e;

    n(String name, JsonElement value) {
        this.name = name;
        this.value = value;
        if (value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> member : value.getAsJsonObject().entrySet()) {
                children.add(new n(member.getKey(), member.getValue()));
            }
        } else if (value.isJsonArray()) {
            for (JsonElement item : value.getAsJsonArray()) {
                children.add(new n(null, item));
            }
        }
        b = children.isEmpty() ? null : children.get(0);
        e = children.size();
    }

    public n a(String childName) {
        for (n child : children) {
            if (childName.equals(child.name)) {
                return child;
            }
        }
        return null;
    }

    public n a(int index) {
        return children.get(index);
    }

    public String a() {
        return value.getAsString();
    }

    @Override
    public Iterator<n> iterator() {
        return children.iterator();
    }

    @Override
    public String toString() {
        return value.toString();
    }
}

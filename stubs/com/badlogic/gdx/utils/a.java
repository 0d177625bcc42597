package com.badlogic.gdx.utils;

import java.util.ArrayList;

/** Stand-in for the game library's array: b is its size, a(i) its i-th item. */
public class a<T> {
    public int b;
    private final ArrayList<T> items = new ArrayList<>();

    public void add(T item) {
        items.add(item);
        b = items.size();
    }

    public T a(int index) {
        return items.get(index);
    }
}

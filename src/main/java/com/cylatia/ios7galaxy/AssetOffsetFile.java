/*
 * Supplies an asset input stream that starts offset bytes past the beginning of fileName, opened
 * through the context's AssetManager.
 */
package com.cylatia.ios7galaxy;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public final class AssetOffsetFile extends com.badlogic.gdx.c.a {
    private String fileName;
    private Context context;
    private int offset;

    public AssetOffsetFile(String fileName, Context context, int offset) {
        super(fileName);
        this.fileName = fileName;
        this.context = context;
        this.offset = offset;
    }

    @SuppressWarnings("resource")
    @Override
    public final InputStream a() {
        InputStream input = null;
        try {
            input = this.context.getAssets().open(this.fileName);
            // If opening fails, null is returned; if the skip throws, the opened stream is still
            // returned.
            input.skip(this.offset);
        } catch (IOException e) {
            e.printStackTrace();

        }
        return input;
    }
}

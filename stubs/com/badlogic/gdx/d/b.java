package com.badlogic.gdx.d;

import com.badlogic.gdx.s;
import com.badlogic.gdx.t;
import com.badlogic.gdx.u;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Replacement for the game library's net: a(request, listener) sends the request on a background thread. */
public final class b {
    public void a(final s request, final u listener) {
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(request.b).openConnection();
                connection.setConnectTimeout(request.d);
                connection.setReadTimeout(request.d);
                connection.setRequestMethod(request.method);
                int code = connection.getResponseCode();
                listener.a(new t(code, code < 400 ? connection.getInputStream() : connection.getErrorStream()));
            } catch (IOException e) {
                // a request that fails reaches no listener: the callers only handle responses
            }
        }).start();
    }
}

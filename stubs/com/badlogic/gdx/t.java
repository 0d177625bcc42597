package com.badlogic.gdx;

import java.io.InputStream;

/** Replacement for the game library's HTTP response: b().a is the status code, a() the body. */
public final class t {
    /** An HTTP status: a is its code. */
    public static final class Status {
        public final int a;

        Status(int code) {
            a = code;
        }
    }

    private final Status status;
    private final InputStream body;

    public t(int code, InputStream body) {
        this.status = new Status(code);
        this.body = body;
    }

    public Status b() {
        return status;
    }

    public InputStream a() {
        return body;
    }
}

package com.netease.cc.common.okhttp.utils;

import java.io.IOException;

/**
 * A response with an error status; keeps the status and the body the server sent with it (for
 * example a JWT error code).
 */
public class HttpException extends IOException {
    private final int code;
    private final String body;

    public HttpException(int code, String body) {
        super("http status " + code);
        this.code = code;
        this.body = body;
    }

    public int code() {
        return code;
    }

    /** The error body, "" when there was none. */
    public String body() {
        return body;
    }
}

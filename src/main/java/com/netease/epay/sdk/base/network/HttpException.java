package com.netease.epay.sdk.base.network;

import java.io.IOException;

/** The server answered with a non-2xx status (or nothing). */
public class HttpException extends IOException {
    public HttpException(String message) {
        super(message);
    }
}

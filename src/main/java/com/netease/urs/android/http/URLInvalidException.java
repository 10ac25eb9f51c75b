package com.netease.urs.android.http;

import java.io.IOException;

/**
 * A request url that can't be sent.
 */
public class URLInvalidException extends IOException {

    public URLInvalidException(String message) {
        super(message);
    }
}

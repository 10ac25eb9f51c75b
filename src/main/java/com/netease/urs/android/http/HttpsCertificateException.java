package com.netease.urs.android.http;

import java.io.IOException;

/**
 * The server's certificate was not accepted.
 */
public class HttpsCertificateException extends IOException {

    public HttpsCertificateException(String message) {
        super(message);
    }
}

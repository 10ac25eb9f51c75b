package com.netease.androidcrashhandler.net;

import java.io.InputStream;

/**
 * A server answer: the HTTP status, the request it answers and the body stream.
 */
public class NetResponse {
    private final int mStatusCode;
    private final NetRequest mRequest;
    private final InputStream mInputStream;

    public NetResponse(int statusCode, NetRequest request, InputStream inputStream) {
        mStatusCode = statusCode;
        mRequest = request;
        mInputStream = inputStream;
    }

    public int getmStatusCode() {
        return mStatusCode;
    }

    public NetRequest getmRequest() {
        return mRequest;
    }

    public InputStream getmInputStream() {
        return mInputStream;
    }
}

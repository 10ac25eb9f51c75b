package com.netease.urs.android.http;

import java.io.IOException;
import java.io.InputStream;

/**
 * A received http response.
 */
public interface HttpResponse {

    int getStatusCode();

    InputStream getInputStream() throws IOException;

    String getResponseAsString(String charset) throws IOException;

    void close();
}

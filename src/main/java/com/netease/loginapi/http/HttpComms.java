package com.netease.loginapi.http;

import com.netease.urs.android.http.HttpConfig;
import com.netease.urs.android.http.HttpMethod;

/**
 * Sends one request and returns the response read into the wanted result class.
 */
public interface HttpComms {

    void setHttpConfig(HttpConfig config);

    <T> T read(HttpMethod method, String url, Object data) throws java.io.IOException;
}

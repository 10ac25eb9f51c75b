package com.netease.urs.android.http;

/**
 * A request about to be sent: its method and url.
 */
public class HttpRequest {

    private final HttpMethod method;
    private String url;

    public HttpRequest(HttpMethod method, String url) {
        this.method = method;
        this.url = url;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public String getURL() {
        return url;
    }

    public void setURL(String url) {
        this.url = url;
    }
}

package com.netease.urs.android.http;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A request about to be sent: its method, url and the headers set on it. The url is held parsed, so
 * HttpRetryHelper can swap its host and keep protocol, port and file.
 */
public class HttpRequest {

    private final HttpMethod method;
    private URL url;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public HttpRequest(HttpMethod method, String url) throws MalformedURLException {
        this.method = method;
        this.url = new URL(url);
    }

    public HttpMethod getMethod() {
        return method;
    }

    public URL getURL() {
        return url;
    }

    public void setURL(URL url) {
        this.url = url;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}

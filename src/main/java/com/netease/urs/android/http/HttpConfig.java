package com.netease.urs.android.http;

import com.netease.urs.android.http.message.BasicHttpHeader;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;

/**
 * Settings shared by requests: charset, default headers, timeouts and the https host check.
 */
public class HttpConfig {

    private String charset = "utf-8";
    private final List<Header> defaultHeaders = new ArrayList<>();
    private int connectTimeout = 10000;
    private int readTimeout = 10000;
    private HostnameVerifier hostnameVerifier;

    public HttpConfig setCharset(String charset) {
        this.charset = charset;
        return this;
    }

    public String getCharset() {
        return charset;
    }

    public HttpConfig addDefaultHeader(String name, String value) {
        defaultHeaders.add(new BasicHttpHeader(name, value));
        return this;
    }

    public List<Header> getDefaultHeaders() {
        return defaultHeaders;
    }

    public HttpConfig setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public HttpConfig setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public HttpConfig setHttpsHostnameVerify(HostnameVerifier verifier) {
        this.hostnameVerifier = verifier;
        return this;
    }

    public HostnameVerifier getHttpsHostnameVerify() {
        return hostnameVerifier;
    }
}

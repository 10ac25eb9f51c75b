package com.netease.urs.android.http;

/**
 * The http request methods the SDK sends.
 */
public enum HttpMethod {
    GET,
    POST
}

package com.netease.urs.android.http;

/**
 * How a request body is compressed before it is sent.
 */
public enum Compress {
    GZIP
}

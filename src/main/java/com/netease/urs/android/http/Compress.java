package com.netease.urs.android.http;

/**
 * Compresses a request body before it is sent; name is the Content-Encoding it gives.
 */
public interface Compress {

    String name();

    byte[] compress(byte[] data) throws java.io.IOException;
}

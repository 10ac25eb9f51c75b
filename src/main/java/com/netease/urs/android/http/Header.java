package com.netease.urs.android.http;

/**
 * One http header: a name and its value.
 */
public interface Header {

    String getName();

    String getValue();
}

package com.netease.urs.android.http;

/**
 * One request parameter: a name and its text value.
 */
public interface NameValuePair {

    String getName();

    String getValue();
}

package com.netease.urs.android.http;

/**
 * Marker for http library types whose names and members are kept as they are.
 */
public interface Reserved {
}

package com.netease.ccgroomsdk.callback;

/**
 * Supplies a text on demand, e.g. the host app's user agent.
 */
public interface TextProvider {
    String getText();
}

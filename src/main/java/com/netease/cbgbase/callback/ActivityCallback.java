package com.netease.cbgbase.callback;

/**
 * What a page hands over to the next screen it opens, kept by CallbackManager until a screen takes
 * it or clears it.
 */
public interface ActivityCallback {
}

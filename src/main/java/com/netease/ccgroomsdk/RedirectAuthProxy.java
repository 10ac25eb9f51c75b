package com.netease.ccgroomsdk;

/**
 * Lets the host app open a url that needs the host's authorisation; returns true when the host
 * took the url.
 */
public interface RedirectAuthProxy {
    boolean openAppWithAuth(String targetUrl);
}

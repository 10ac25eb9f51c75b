/*
 * Wraps an HTTP response callback so that an expired JWT triggers a fresh token fetch instead of
 * reaching the subclass. Errors whose body carries the expiry marker, and successful JSON
 * containing it, start a new JwtManager with the stored listener and skip both abstract hooks.
 * Other errors go to onRequestFailed unless they look like a closed stream, and all other
 * responses go to onRequestSucceeded.
 */
package com.netease.cc.utils.jwt;

import com.netease.cc.common.okhttp.callback.BaseResponseCallback;

import org.json.JSONObject;

/**
 * JWT HTTP 请求 回调 Handler
 */
public abstract class JwtCallback extends BaseResponseCallback {

    private JwtManager.JwtListener listener;

    public JwtCallback(JwtManager.JwtListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(Exception error, int statusCode) {
        if (JwtManager.isTokenExpired(error)) {
            new JwtManager().start(listener);
        } else if (!isClosedStreamError(error, statusCode)) {
            onRequestFailed(error, statusCode);
        }
    }

    @Override
    public void onResponse(JSONObject json, int statusCode) {
        // The whole JSON text is searched, so the marker anywhere in a successful response counts
        // as expiry.
        if (JwtManager.isClaimExpired(json.toString())) {
            new JwtManager().start(listener);
        } else {
            onRequestSucceeded(json, statusCode);
        }
    }

    public abstract void onRequestFailed(Exception error, int statusCode);

    public abstract void onRequestSucceeded(JSONObject json, int statusCode);

    private boolean isClosedStreamError(Exception error, int statusCode) {
        if (error == null) {
            return false;
        }

        String errorMessage = error.getMessage();
        // Errors matching all of these checks are dropped without calling onRequestFailed: status
        // -1 together with a message naming both IllegalStateException and closed.
        return statusCode == -1
                && errorMessage != null
                && errorMessage.contains("IllegalStateException")
                && errorMessage.contains("closed");
    }
}

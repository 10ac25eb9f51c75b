package com.netease.gl.authsdk.auth;

import java.util.List;

/**
 * Receives every failed attempt as an AuthResult once all apps have failed.
 */
public interface ResultCallback extends AuthCallback {

    void onResults(List<AuthResult> results);
}

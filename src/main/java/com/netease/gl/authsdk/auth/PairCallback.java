package com.netease.gl.authsdk.auth;

import android.util.Pair;

import java.util.List;

/**
 * Receives every failed attempt as a (code, text) pair once all apps have failed.
 */
public interface PairCallback extends AuthCallback {

    void onErrorPairs(List<Pair<Integer, String>> pairs);
}

package com.netease.urs.android.sfl.callback;

/**
 * Result of a one-pass (one-click) login step.
 */
public interface Callback<T> {

    void onSuccess(T result);

    void onError(int code, String message);
}

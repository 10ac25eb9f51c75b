package com.netease.xyqcbg.user;

import com.netease.xyqcbg.callback.SelectCallback;

/**
 * The outcome of a login started with LoginManager.loginWithCallback, under the flows' names: a
 * finished login (onSelectStart, see LoginFlow) is a success, onSelectFinish a failure,
 * onSelectCancel a cancel.
 */
public interface OnLoginListener extends SelectCallback {

    void onLoginSuccess();

    void onLoginFail();

    void onLoginCancel();

    @Override
    default void onSelectStart() {
        onLoginSuccess();
    }

    @Override
    default void onSelectFinish() {
        onLoginFail();
    }

    @Override
    default void onSelectCancel() {
        onLoginCancel();
    }
}

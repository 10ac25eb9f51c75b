package com.netease.xyqcbg.user;

import com.netease.xyqcbg.callback.SelectCallback;

/**
 * The outcome of a login started with LoginManager.loginWithCallback: a finished login is a
 * success, a cancelled one a cancel; a failed one is reported by the caller's own error path.
 */
public interface OnLoginListener extends SelectCallback {

    void onLoginSuccess();

    void onLoginFail();

    void onLoginCancel();

    @Override
    default void onSelectStart() {
        // the login screen opened; the outcome comes through finish or cancel
    }

    @Override
    default void onSelectFinish() {
        onLoginSuccess();
    }

    @Override
    default void onSelectCancel() {
        onLoginCancel();
    }
}

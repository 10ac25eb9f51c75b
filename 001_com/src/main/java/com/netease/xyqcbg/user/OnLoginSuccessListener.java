package com.netease.xyqcbg.user;

import com.netease.xyqcbg.callback.FullSelectAdapter;

/**
 * Login callback for LoginManager.loginWithCallback / loginWithListener: a finished login calls
 * onLoginSuccess, a cancelled one onLoginCancel.
 */
public abstract class OnLoginSuccessListener extends FullSelectAdapter {

    public abstract void onLoginSuccess();

    /** The user left the login; nothing happens unless a subclass reacts to it. */
    public void onLoginCancel() {
    }

    @Override
    public void onSelectStart() {
        // the login screen opened; the outcome comes through finish or cancel
    }

    @Override
    public void onSelectFinish() {
        onLoginSuccess();
    }

    @Override
    public void onSelectCancel() {
        onLoginCancel();
    }
}

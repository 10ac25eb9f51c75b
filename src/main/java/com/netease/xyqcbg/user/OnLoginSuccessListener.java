package com.netease.xyqcbg.user;

import com.netease.xyqcbg.callback.FullSelectAdapter;

/**
 * Login callback for LoginManager.loginWithCallback / loginWithListener: a finished login (the
 * flows report it as onSelectStart, see LoginFlow) calls onLoginSuccess, a cancelled one
 * onLoginCancel.
 */
public abstract class OnLoginSuccessListener extends FullSelectAdapter {

    public abstract void onLoginSuccess();

    /** The user left the login; nothing happens unless a subclass reacts to it. */
    public void onLoginCancel() {
    }

    @Override
    public void onSelectStart() {
        onLoginSuccess();
    }

    @Override
    public void onSelectFinish() {
        // the login failed; the flow has told the user why
    }

    @Override
    public void onSelectCancel() {
        onLoginCancel();
    }
}

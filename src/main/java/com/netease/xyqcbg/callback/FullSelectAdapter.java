package com.netease.xyqcbg.callback;

public abstract class FullSelectAdapter implements SelectCallback {

    /**
     * The login flow reports a finished login through onSelectStart (see LoginFlow). A subclass
     * that waits for it under the login manager's name onSuccess gets it there, else in
     * onLoginSuccess.
     */
    @Override
    public void onSelectStart() {
        if (SelectCallback.implemented(this, "onSuccess")) {
            onSuccess();
        } else {
            onLoginSuccess();
        }
    }

    /** Logged in; nothing else happens unless a subclass reacts. */
    public void onLoginSuccess() {
    }

    /**
     * Both cancel and finish are empty. Only onSelectStart is left for subclasses.
     */
    @Override
    public void onSelectCancel() {

    }

    @Override
    public void onSelectFinish() {

    }
}

package com.netease.xyqcbg.callback;

public abstract class FullSelectAdapter implements SelectCallback {

    /**
     * The login flow reports a finished login through onSelectStart (see LoginFlow): it is passed
     * on to onLoginSuccess, which callers that only wait for the login override. Callers that
     * need the start itself override onSelectStart.
     */
    @Override
    public void onSelectStart() {
        onLoginSuccess();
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

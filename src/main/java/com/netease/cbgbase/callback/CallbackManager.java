package com.netease.cbgbase.callback;

/**
 * Holds the one pending ActivityCallback that a page leaves for the screen it opens; a screen
 * that does not take one (e.g. EmbedFragmentActivity on resume) clears it with setCallback(null).
 */
public class CallbackManager {

    private static final CallbackManager INSTANCE = new CallbackManager();

    private ActivityCallback callback;

    public static CallbackManager getInstance() {
        return INSTANCE;
    }

    public void setCallback(ActivityCallback callback) {
        this.callback = callback;
    }

    public ActivityCallback getCallback() {
        return callback;
    }
}

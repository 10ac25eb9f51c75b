package com.netease.cbgbase.web.hook;

/**
 * A BaseWebHook with the Kotlin hooks' names for the two handle calls: page navigations arrive at
 * handleUrlLoading and script-bridge calls at loadMethod.
 */
public abstract class SimpleWebHook extends BaseWebHook {

    public boolean handleUrlLoading(String url) {
        return false;
    }

    public boolean loadMethod(String method, String params) {
        return false;
    }

    @Override
    public boolean handleUrl(String url) {
        return handleUrlLoading(url);
    }

    @Override
    public boolean handleJsCall(String action, String params) {
        return loadMethod(action, params);
    }
}

package com.netease.gl.authsdk.auth;

import android.content.Intent;

import java.util.List;

/**
 * AuthHelper's result callback: the apps to choose from, success or cancel; the sub-interfaces also receive errors.
 */
public interface AuthCallback {

    /**
     * Several apps can verify; the caller picks one (see AuthHelper.startAuthActivity).
     */
    void onChoose(List<Intent> intents);

    void onSuccess();

    void onCancel();
}

/*
 * Callbacks the phone dialog uses to ask its owner to request or submit a code.
 */
package com.netease.ccgroomsdk.controller.security;

public interface VerifyResultListener {
    void requestCode();

    void submitVerifyCode(String code);
}

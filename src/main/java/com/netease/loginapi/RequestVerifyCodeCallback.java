package com.netease.loginapi;

import com.netease.loginapi.expose.URSException;

/**
 * Told how the captcha a request needed ended: solved (the request is sent again with it) or
 * failed (the request fails with the error).
 */
public interface RequestVerifyCodeCallback {

    void onVerified(CaptchaResult result);

    void onFailed(String where, URSException error);
}

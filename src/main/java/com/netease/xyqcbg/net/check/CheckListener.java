/*
 * Callbacks a request check raises when a response needs a new session, a captcha, maintenance
 * handling, an OTP check or mobile verification, each given the pending request's callback.
 */
package com.netease.xyqcbg.net.check;

import com.netease.xyqcbg.net.ProgressNetCallback;

import org.json.JSONObject;

/**
 * 登陆及请求状态检查监听
 */
public interface CheckListener {
    void onXyqSessionTimeout(ProgressNetCallback callback);

    void onXyqNeedCaptcha(ProgressNetCallback callback);

    void onXyqMaintain(ProgressNetCallback callback, JSONObject jsonObject);

    void onXyqNeedCheckOtp(ProgressNetCallback callback, JSONObject jsonObject);

    void onNeedVerifyMobile(ProgressNetCallback callback, JSONObject jsonObject);
}

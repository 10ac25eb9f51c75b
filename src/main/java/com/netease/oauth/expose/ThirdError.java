/*
 * Defines integer error codes for third-party login failures. Each code is an offset from one
 * shared base, and each provider has its own band: QQ in the 300s, WeChat in the 400s, Weibo in
 * the 500s and Alipay in the 600s.
 */
package com.netease.oauth.expose;

import com.netease.loginapi.minify.NoProguard;

@NoProguard
public interface ThirdError {

    /**
     * Changing BASE shifts every code below it; for example, WX_NOT_INSTALLED is 3000 + 400 =
     * 3400.
     */
    int BASE = 3000;
    int WX_NOT_INSTALLED = BASE + 400;
    int WX_TOKEN_INVALID = BASE + 410;
    int WX_RESPONSE_INVALID = BASE + 409;
    int WX_GET_ACCESS_TOKEN_FAILED = BASE + 412;
    int WX_TASK_ERROR = BASE + 411;

    int QQ_SESSION_INVALID = BASE + 300;
    int QQ_TOKEN_INVALID = BASE + 301;
    int QQ_CANCELED = BASE + 302;

    int WEIBO_INNER_ERROR = BASE + 500;
    int WEIBO_TOKEN_INVALID = BASE + 501;
    int WEIBO_CANCELED = BASE + 502;
    int WEIBO_INIT_FAILURE = BASE + 503;
    int ALIPAY_RESULT_ERROR = BASE + 601; // 支付宝授权结果非预期

}

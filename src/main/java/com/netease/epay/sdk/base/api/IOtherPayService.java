package com.netease.epay.sdk.base.api;

import android.app.Activity;

/**
 * Hands a third-party pay token to its channel app (WeChat, UnionPay cloud pay); the outcome comes
 * back through the otherpay controller.
 */
public interface IOtherPayService {
    void wxPay(Activity activity, String wxPayToken);

    void unionPay(Activity activity, String unionToken);
}

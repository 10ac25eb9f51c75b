// Stand-in for the credit-pay (Quhua) module of NetEase's epay SDK, whose service can't be had.
package com.netease.epay.sdk.creditpay;

import com.netease.epay.sdk.base.error.ErrorConstant;

/** What the stand-in answers for the credit service: it can't be reached here. */
public class CreditPayUnavailable {
    public static final String CODE = ErrorConstant.CUSTOM_CODE.SDK_ERROR.getCode();
    public static final String MESSAGE = "信用支付服务暂不可用";
}

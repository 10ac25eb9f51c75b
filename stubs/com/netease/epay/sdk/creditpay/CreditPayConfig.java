// Stand-in for the credit-pay (Quhua) module of NetEase's epay SDK, whose service can't be had.
package com.netease.epay.sdk.creditpay;

import org.json.JSONObject;

/** The state of the running credit-pay business: its scene (914 activate, 915 pay, 916 post-loan, 920 query, 921 schema), ids and data. */
public class CreditPayConfig {
    public static int scene;
    public static String platformId;
    public static String orderId;
    public static JSONObject extraData;
    private static CreditPayInitParams initParams;

    public static void setInitParams(CreditPayInitParams params) {
        initParams = params;
    }

    public static CreditPayInitParams getInitParams() {
        return initParams;
    }
}

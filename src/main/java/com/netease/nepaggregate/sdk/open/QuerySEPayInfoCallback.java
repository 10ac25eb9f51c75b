package com.netease.nepaggregate.sdk.open;

/**
 * Answer of NEPAggregatePay.queryAndroidPayInfo: which phone-maker pay (SE pay) the device has.
 */
public interface QuerySEPayInfoCallback {
    void onError(String seName, String seType, String errorCode, String errorDesc);
}

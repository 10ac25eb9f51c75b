package com.netease.epay.sdk.core;

/** What the app hands the SDK before a business: the user, the signed platform params and biz params. */
public class EpayInitParams {
    private final UserCredentials userCredentials;
    private final String appParam;
    private final String platformSign;
    private String bizParamInfo;

    public EpayInitParams(UserCredentials userCredentials, String appParam, String platformSign) {
        this.userCredentials = userCredentials;
        this.appParam = appParam;
        this.platformSign = platformSign;
    }

    public void setBizParamInfo(String bizParamInfo) {
        this.bizParamInfo = bizParamInfo;
    }

    public UserCredentials getUserCredentials() {
        return userCredentials;
    }

    public String getAppParam() {
        return appParam;
    }

    public String getPlatformSign() {
        return platformSign;
    }

    public String getBizParamInfo() {
        return bizParamInfo;
    }
}

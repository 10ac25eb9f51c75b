package com.netease.urs.android.sfl;

/**
 * Settings of the one-pass login of a product: the one-click login business id.
 */
public class OnePassSdkConfig {

    private final String bizId;

    public OnePassSdkConfig(String bizId) {
        this.bizId = bizId;
    }

    public String getBizId() {
        return bizId;
    }
}

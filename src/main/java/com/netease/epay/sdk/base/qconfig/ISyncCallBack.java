package com.netease.epay.sdk.base.qconfig;

/** Told when the config sync has ended, with the switches now in force. */
public interface ISyncCallBack {
    void success(SdkDmConfigs configs);
}

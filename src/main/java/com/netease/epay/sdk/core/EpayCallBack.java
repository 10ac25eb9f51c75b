package com.netease.epay.sdk.core;

import com.netease.epay.sdk.base.event.EpayEvent;

/** The app's listener for the end of an SDK business. */
public interface EpayCallBack {
    void result(EpayEvent event);
}

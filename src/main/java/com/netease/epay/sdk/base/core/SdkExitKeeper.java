package com.netease.epay.sdk.base.core;

import com.netease.epay.sdk.ExitUtil;

/** Ends the running SDK business from anywhere (a page that has no controller at hand) with a failure code. */
public class SdkExitKeeper {
    public static void callExitFailed(String code, String msg) {
        ExitUtil.failCallback(code, msg);
    }
}

package com.netease.epay.sdk;

import com.netease.epay.sdk.base.ui.OnlyMessageFragment;

public class Constants {

    /** A message dialog callback that ends the whole business with the shown code and message. */
    public static final OnlyMessageFragment.IOnlyMessageCallback EXIT_CALLBACK = new OnlyMessageFragment.IOnlyMessageCallback() {
        @Override
        public void callback(String code, String msg) {
            ExitUtil.failCallback(code, msg);
        }
    };

    /** Why an H5C page closed. */
    public enum ActivityFinishReason {
        NORMAL,
        OPEN_NEW_PAGE,
        FORCE_EXIT
    }
}

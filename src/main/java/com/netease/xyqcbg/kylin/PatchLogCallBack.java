/*
 * Passes patch-loader callbacks on for reporting: exceptions go to ExceptionReporter, and
 * non-success applies and every error become PageTracker events carrying the message.
 */
package com.netease.xyqcbg.kylin;

import com.netease.cbg.kylin.AbsLogCallBack;
import com.netease.cbg.exception.ExceptionReporter;
import com.netease.cbg.common.PageTracker;

public class PatchLogCallBack implements AbsLogCallBack {

    public static final int APPLY_CODE_SUCCESS = 2000;

    @Override
    public void onException(Throwable e) {
        ExceptionReporter.report(e);
    }

    @Override
    public void apply(int code, String message) {
        // Code 2000 is skipped, so only other apply outcomes are logged.
        if (APPLY_CODE_SUCCESS != code) {
            PageTracker.getInstance().logEvent("patch_apply_rate", message);
        }
    }

    @Override
    public void error(int code, String message) {
        PageTracker.getInstance().logEvent("patch_error_info", message);
    }
}

/*
 * Forwards patch results to app analytics: apply results other than success code 2000 go to
 * "patch_apply_rate", every error goes to "patch_error_info", and exceptions go to the crash
 * reporter.
 */
package com.netease.cbg.kylin;

import com.netease.cbg.common.PageTracker;
import com.netease.cbg.util.CrashReporter;

public class PatchLogCallBack implements AbsLogCallBack {

    public static final int APPLY_CODE_SUCCESS = 2000;

    @Override
    public void apply(int code, String msg) {

        if (APPLY_CODE_SUCCESS != code) {
            PageTracker.getInstance().logEvent("patch_apply_rate", msg);
        }
    }

    @Override
    public void error(int code, String msg) {
        PageTracker.getInstance().logEvent("patch_error_info", msg);
    }

    @Override
    public void onException(Throwable e) {
        CrashReporter.reportThrowable(e);
    }
}

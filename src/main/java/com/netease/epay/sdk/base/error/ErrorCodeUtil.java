package com.netease.epay.sdk.base.error;

import android.text.TextUtils;

/** Shows the code with a failure message, so users can quote it to the service line. */
public class ErrorCodeUtil {
    public static String appendStdCodeIfNeed(String code, String msg) {
        if (TextUtils.isEmpty(code) || "000000".equals(code)) {
            return msg;
        }
        if (TextUtils.isEmpty(msg)) {
            return "(" + code + ")";
        }
        return msg.contains(code) ? msg : msg + "(" + code + ")";
    }
}

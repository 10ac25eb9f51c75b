package com.netease.epay.brick.stface.util;

import com.sensetime.senseid.sdk.liveness.interactive.common.type.ResultCode;

/** The liveness pages' texts of a result: the code's name, the key of the error tables (StErrorUtil, ResultCodeMapper). */
public class TextBlock {

    public static String toErrorCode(ResultCode resultCode) {
        return resultCode == null ? null : resultCode.name();
    }
}

package com.netease.cc.utils;

/**
 * dp conversion against the SDK context, under the name some views use.
 */
public class DensityUtil {
    public static int dp(float dp) {
        return DimenUtils.dp(dp);
    }

    public static int dp2px(int dp) {
        return DimenUtils.dp(dp);
    }

    public static int decimalDpToPx(double dp) {
        return DimenUtils.dp((float) dp);
    }
}

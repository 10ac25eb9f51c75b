package com.netease.cbgbase.utils;

import android.content.Context;
import android.content.res.Resources;

import com.netease.cbgbase.util.DimenUtils;

/**
 * dp to pixel conversions under the names the screens use; all round to the nearest pixel.
 */
public class DensityUtil {

    public static int dp2px(Context context, float dp) {
        return DimenUtils.dpToPx(context, dp);
    }

    /** Uses the system display metrics, for callers without a context. */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return DimenUtils.dpToPx(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DimenUtils.dpToPx(context, dp);
    }

    /** Uses the system display metrics, for callers without a context. */
    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    /** Fractional dp (e.g. 1.5) without a context. */
    public static int decimalDpToPx(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }

    public static int dpToPixel(Context context, float dp) {
        return DimenUtils.dpToPx(context, dp);
    }

    /** Like dpToPx, but a non-zero size never becomes 0 pixels. */
    public static int dpToPxSize(Context context, float dp) {
        int px = DimenUtils.dpToPx(context, dp);
        return px == 0 && dp > 0 ? 1 : px;
    }

    // Int forms of the same conversions: Kotlin does not widen an Int argument to a float parameter.

    public static int dp2px(Context context, int dp) {
        return dp2px(context, (float) dp);
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    public static int dip2px(Context context, int dp) {
        return dip2px(context, (float) dp);
    }

    public static int dpToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static int dpToPx(int dp) {
        return dpToPx((float) dp);
    }

    public static int dpToPixel(Context context, int dp) {
        return dpToPixel(context, (float) dp);
    }

    public static int dpToPxSize(Context context, int dp) {
        return dpToPxSize(context, (float) dp);
    }
}

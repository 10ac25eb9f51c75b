package com.netease.cc.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import com.netease.ccgroomsdk.CCGRoomSDKMgr;

/**
 * dp/sp to pixel conversion and the heights of the system bars and the portrait video.
 */
public class DimenUtils {
    public static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources(context).getDisplayMetrics()));
    }

    public static int dipToPx(Context context, float dip) {
        return dpToPx(context, dip);
    }

    public static int dp(float dp) {
        return dpToPx(CCGRoomSDKMgr.mContext, dp);
    }

    public static int dip(float dip) {
        return dpToPx(CCGRoomSDKMgr.mContext, dip);
    }

    public static int dipToPx(float dip) {
        return dpToPx(CCGRoomSDKMgr.mContext, dip);
    }

    public static int sp(float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources(CCGRoomSDKMgr.mContext).getDisplayMetrics()));
    }

    public static int round(double value) {
        return (int) Math.round(value);
    }

    public static int getStatusBarHeight(Context context) {
        return systemDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return systemDimen(context, "navigation_bar_height");
    }

    /**
     * Devices with a notch or cut-out reserve the status bar height at the top.
     */
    public static int getTopInsetHeight(Context context) {
        return getStatusBarHeight(context);
    }

    /**
     * The portrait video keeps 16:9 across the screen's shorter side.
     */
    public static int getVideoHeight(Context context) {
        android.util.DisplayMetrics dm = resources(context).getDisplayMetrics();
        return round(Math.min(dm.widthPixels, dm.heightPixels) * 9 / 16.0);
    }

    private static int systemDimen(Context context, String name) {
        Resources res = resources(context);
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    private static Resources resources(Context context) {
        return context != null ? context.getResources() : Resources.getSystem();
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dip) {
        return dpToPx(context, dip);
    }

    public static int sp2px(Context context, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources(context).getDisplayMetrics()));
    }
}

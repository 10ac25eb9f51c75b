package com.netease.cbgbase.util;

import android.content.Context;

/**
 * Short toast calls of the screens (ToastUtil.show / showWarning); they show the base library's toast.
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        ToastUtils.showToast(context, msg);
    }

    /** duration: Toast.LENGTH_SHORT or Toast.LENGTH_LONG. */
    public static void show(Context context, String msg, int duration) {
        ToastUtils.showToast(context, msg, duration);
    }

    /** A warning stays in the middle of the screen, where it is not missed. */
    public static void showWarning(Context context, String msg) {
        ToastUtils.showCenteredToast(context, msg);
    }
}

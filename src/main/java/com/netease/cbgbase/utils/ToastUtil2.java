package com.netease.cbgbase.utils;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.netease.cbgbase.util.ToastUtils;

/**
 * Short toast calls of the screens; they show the base library's toast (ToastUtils).
 */
public class ToastUtil2 {

    public static void show(Context context, String msg) {
        ToastUtils.showToast(context, msg);
    }

    public static void showToast(Context context, String msg) {
        ToastUtils.showToast(context, msg);
    }

    public static void showRes(Context context, @StringRes int resId) {
        ToastUtils.showToast(context, resId);
    }

    public static void showWithDuration(Context context, String msg, int duration) {
        ToastUtils.showToast(context, msg, duration);
    }

    public static void showTip(Context context, String msg) {
        ToastUtils.showToast(context, msg, Toast.LENGTH_SHORT);
    }

    /** A warning stays in the middle of the screen, where it is not missed. */
    public static void showWarning(Context context, String msg) {
        ToastUtils.showCenteredToast(context, msg);
    }
}

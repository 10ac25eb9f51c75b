package com.netease.cbg.urssdk;

import android.content.Context;

import action.ToastUtils;

/**
 * Short notes of the login screens: a tip (information) and a warning (the input is refused),
 * both shown in the middle of the screen.
 */
public class UrsTips {

    public static void showTip(Context context, String text) {
        ToastUtils.showCenter(context, text);
    }

    public static void showWarning(Context context, String text) {
        ToastUtils.showCenter(context, text);
    }
}

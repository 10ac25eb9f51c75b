package com.netease.cbg.urssdk;

import android.content.Context;

import action.ToastUtils;

/**
 * The login screens' toast for a request that went through (e.g. "the SMS code was sent").
 */
public class UrsToast {

    public static void show(Context context, String text) {
        ToastUtils.show(context, text);
    }
}

package com.netease.epay.sdk.base.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** Short toasts of the SDK. */
public class ToastUtil {

    public static void show(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        if (context == null) {
            return;
        }
        show(context, context.getString(resId));
    }
}

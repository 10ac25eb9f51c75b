package com.netease.cbg.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.netease.cbgbase.util.ToastUtils;

/**
 * Phone calls from the app: opens the dialer with the number filled in (the user places the call).
 */
public class CallUtil {

    public static void dial(Context context, String phoneNumber) {
        if (context == null || TextUtils.isEmpty(phoneNumber)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber.trim()));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // No dialer (a tablet): the number is shown so the user can call it another way.
            ToastUtils.showToast(context, "请拨打 " + phoneNumber);
        }
    }
}

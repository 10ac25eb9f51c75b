// Stand-in for the credit-pay (Quhua) module of NetEase's epay SDK, whose service can't be had.
package com.netease.epay.sdk.creditpay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.epay.sdk.base.error.ErrorConstant;

/** Starts the credit-pay screen, and hands quhua: links to the app that opens them. */
public class CreditPayLauncher {

    public static void launch(Context context) {
        launch(context, null);
    }

    public static void launch(Context context, Bundle extras) {
        // named, not referenced: the SDK's screen is built with the app's sources
        Intent intent = new Intent().setClassName(context, "com.netease.epay.sdk.creditpay.CreditPayActivity");
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openQuhuaSchema(Activity activity, String schema) {
        if (TextUtils.isEmpty(schema)) {
            CreditPayCallbackDispatcher.dispatch(921, ErrorConstant.CUSTOM_CODE.PARAM_ERROR.getCode(), ErrorConstant.CUSTOM_CODE.PARAM_ERROR.getMsg());
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(schema)));
            CreditPayCallbackDispatcher.dispatch(921, ErrorConstant.CUSTOM_CODE.SUCCESS.getCode(), ErrorConstant.CUSTOM_CODE.SUCCESS.getMsg());
        } catch (ActivityNotFoundException e) {
            CreditPayCallbackDispatcher.dispatch(921, ErrorConstant.CUSTOM_CODE.SDK_ERROR.getCode(), ErrorConstant.CUSTOM_CODE.SDK_ERROR.getMsg());
        }
    }
}

package com.netease.epay.sdk.sms;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;

import org.json.JSONObject;

/**
 * Checks the user by an SMS code sent to the bound phone (ControllerJsonBuilder.getSMSJson: the
 * business's "token" the check is for, its order). The code page is SmsVerifyActivity.
 */
public class SmsVerifyController extends BaseController {
    public final String uuid;
    public final String orderId;

    @Keep
    public SmsVerifyController(JSONObject params, ControllerCallback callback) {
        super(params, callback);
        uuid = params == null ? null : params.optString("token", null);
        orderId = params == null ? null : params.optString("orderId", null);
    }

    @Keep
    @Override
    public void start(Context context) {
        super.start(context);
        Intent intent = new Intent(context, SmsVerifyActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void deal(BaseEvent event) {
        super.deal(event);
        if (callback != null) {
            exitByCallBack(new ControllerResult(event.code, event.msg, null, event.activity));
        } else {
            exitSDK(event);
        }
        if (event.activity != null && !event.activity.isFinishing()) {
            event.activity.finish();
        }
    }
}

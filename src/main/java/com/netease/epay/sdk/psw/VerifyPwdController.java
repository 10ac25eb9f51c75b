package com.netease.epay.sdk.psw;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.psw.verifypwd.VerifyPwdActivity;

import org.json.JSONObject;

/**
 * Verifies the user's payment password: passwordType 1 the six-digit short one, 2 the long one;
 * scene picks how the entry is checked (VerifyPwdActivity.verifyMode). uuid ties the check to the
 * business that asked for it (the "token" argument), orderId to its order.
 */
public class VerifyPwdController extends BaseController {
    public int passwordType;
    public int scene;
    public String uuid;
    public String orderId;
    public String businessType;

    @Keep
    public VerifyPwdController(JSONObject params, ControllerCallback callback) {
        super(params, callback);
        if (params != null) {
            passwordType = params.optInt("passwordType", 1);
            scene = params.optInt("scene", 3);
            uuid = params.optString("token", null);
            orderId = params.optString("orderId", null);
            businessType = params.optString("businessType", null);
        }
    }

    @Override
    public void start(Context context) {
        super.start(context);
        Intent intent = new Intent(context, VerifyPwdActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The end of the check: to the caller's callback when there is one, else the SDK's business ends. */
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

    public boolean hasBusinessType() {
        return !TextUtils.isEmpty(businessType);
    }
}

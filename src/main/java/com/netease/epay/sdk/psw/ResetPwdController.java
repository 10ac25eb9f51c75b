package com.netease.epay.sdk.psw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.psw.find.ForgetPwdActivity;

import org.json.JSONObject;

/**
 * The "resetPwd" route (ControllerJsonBuilder.getResetPwdJson): type 1 the user forgot the
 * payment password, 2 sets one; isLongPwd for the long password. The user proves who they are on
 * the find-password page (ForgetPwdActivity: bank card and SMS, or identity and face), then sets
 * the new password.
 */
public class ResetPwdController extends BaseController {
    public final boolean isLongPwd;
    public final int type;
    public final boolean needResult;

    @Keep
    public ResetPwdController(JSONObject params, ControllerCallback callback) {
        super(params, callback);
        isLongPwd = params.optBoolean("isLongPwd", false);
        type = params.optInt("type", 1);
        needResult = params.optBoolean("needResult", false);
    }

    @Override
    public void start(Context context) {
        super.start(context);
        Intent intent = new Intent(context, ForgetPwdActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The end of the flow: to the caller's callback when there is one, else the SDK's business ends. */
    @Override
    public void deal(BaseEvent event) {
        super.deal(event);
        if (callback != null) {
            exitByCallBack(new ControllerResult(event));
        } else {
            exitSDK(event);
        }
        if (event.activity != null && !event.activity.isFinishing()) {
            event.activity.finish();
        }
    }
}

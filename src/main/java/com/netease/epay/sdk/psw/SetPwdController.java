package com.netease.epay.sdk.psw;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.psw.setpwd.SetPwdFragmentActivity;

import org.json.JSONObject;

/**
 * The "setPwd" route: the user sets a new six-digit payment password (SetPwdFragmentActivity).
 * isNeedPsw asks for the present password first (the "verifyPwd" route); isForgetPwd marks the
 * end of a forgot-password reset; canSkip lets the user leave without setting one, warning
 * (ControllerJsonBuilder.getSetPwdJson) is shown when they try to leave.
 */
public class SetPwdController extends BaseController {
    public final boolean isNeedPsw;
    public final boolean isForgetPwd;
    public final boolean canSkip;
    public final String warning;

    @Keep
    public SetPwdController(JSONObject params, ControllerCallback callback) {
        super(params, callback);
        isNeedPsw = params.optBoolean("isNeedPsw", false);
        isForgetPwd = params.optBoolean("isForgetPwd", false);
        canSkip = params.optBoolean("canSkip", false);
        warning = params.optString("warning", null);
    }

    @Override
    public void start(final Context context) {
        super.start(context);
        if (!isNeedPsw) {
            openSetPage(context);
            return;
        }
        ControllerRouter.route("verifyPwd", context, ControllerJsonBuilder.getVerifyPwdJson(1, 3, null), new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                if (result.isSuccess) {
                    openSetPage(context);
                } else {
                    deal(new BaseEvent(result.code, result.msg, result.activity));
                }
            }
        });
    }

    private void openSetPage(Context context) {
        Intent intent = new Intent(context, SetPwdFragmentActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The end of the setting: to the caller's callback when there is one, else the SDK's business ends. */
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

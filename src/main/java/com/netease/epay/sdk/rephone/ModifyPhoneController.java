package com.netease.epay.sdk.rephone;

import android.content.Context;

import androidx.annotation.Keep;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.rephone.ui.ChangePhoneEntranceActivity;

import org.json.JSONObject;

/**
 * Changes (or binds) the user's protected phone: the entrance screen ("cbgCustom": the app's own
 * page showing the bound number, else straight to the ways of proving who the user is). The new
 * number comes back as "mobilePhone".
 */
public class ModifyPhoneController extends BaseController {
    private final boolean cbgCustom;

    @Keep
    public ModifyPhoneController(JSONObject params, ControllerCallback callback) {
        super(params, callback);
        cbgCustom = params != null && params.optBoolean("cbgCustom", false);
    }

    @Keep
    @Override
    public void start(Context context) {
        super.start(context);
        ChangePhoneEntranceActivity.start(context, cbgCustom);
    }

    @Override
    public void deal(BaseEvent event) {
        super.deal(event);
        JSONObject other = null;
        if (event.obj instanceof String) {
            other = new JSONObject();
            LogicUtil.jsonPut(other, "mobilePhone", event.obj);
        }
        if (callback == null) {
            exitSDK(event);
        } else {
            exitByCallBack(new ControllerResult(event.code, event.msg, other, event.activity));
        }
    }
}

/*
 * Drives the flow that opens password-free payment. The constructor reads its options from the
 * caller's JSON. start opens CommonEntranceActivity on PreFetchOpenPasswdFreePayInfoAction. deal
 * reports the outcome. deal adds biztype, isSuccess, code and msg to the event's JSON. It then
 * either exits the SDK (when there is no callback) or passes a ControllerResult with that JSON to
 * the callback. Last, it finishes the event's activity. PasswdFreeOpenAndPayController also sends
 * its pay result through this deal.
 */
package com.netease.epay.sdk.passwdfreepay;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.netease.epay.sdk.base.core.CoreData;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.ui.CommonEntranceActivity;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.h5c.H5cRouteUtil;
import com.netease.epay.sdk.passwdfreepay.ui.PreFetchOpenPasswdFreePayInfoAction;

import java.util.UUID;

import org.json.JSONObject;

public class OpenPasswdFreePayController extends BaseController {
    public boolean isOpenAfterPay = false;
    public boolean isOpenAndPay = false;
    public boolean isOpenDefault = false;
    public String amount;
    public String merchantSelectedPayMethod;
    public String merchantSelectedQuickPayId;
    /**
     * True only when the h5cScene has a non-empty demote URL from H5cRouteUtil.
     */
    public boolean useH5cScene = false;
    private String h5cScene;
    private String extraParam;

    @Keep
    public OpenPasswdFreePayController(JSONObject extraParams, ControllerCallback callback) {
        super(extraParams, callback);
        if (extraParams != null) {
            isOpenAfterPay = extraParams.optBoolean("isOpenAfterPay");
            isOpenAndPay = extraParams.optBoolean("isOpenAndPay");
            isOpenDefault = extraParams.optBoolean("isOpenDefault");
            // optString gives an empty string, not null, for missing keys. These fields stay null
            // only when extraParams is null.
            extraParam = extraParams.optString("a");
            amount = extraParams.optString("amount");
            merchantSelectedPayMethod = extraParams.optString("payMethod");
            merchantSelectedQuickPayId = extraParams.optString("quickPayId");
            initH5cScene(extraParams);
        }
    }

    private void initH5cScene(JSONObject extraParams) {
        this.h5cScene = getH5cScene(extraParams);
        // A scene name is not enough: useH5cScene also needs H5cRouteUtil to return a non-empty
        // demote URL for it. An empty or unknown scene therefore leaves it false.
        useH5cScene = !TextUtils.isEmpty(H5cRouteUtil.getDemoteH5cUrl(h5cScene));
    }

    private String getH5cScene(JSONObject extraParams) {
        return extraParams.optString("h5cScene");
    }

    public String getH5cScene() {
        return h5cScene;
    }
    @Override
    public void deal(BaseEvent event) {
        super.deal(event);
        // event.obj must be a JSONObject or null. Any other type throws ClassCastException here.
        JSONObject customResult = (JSONObject) event.obj;
        if (customResult == null) {
            customResult = new JSONObject();
        }
        LogicUtil.jsonPut(customResult, "biztype", CoreData.biz.type());
        LogicUtil.jsonPut(customResult, "isSuccess", event.isSuccess);
        LogicUtil.jsonPut(customResult, "code", event.code);
        LogicUtil.jsonPut(customResult, "msg", event.msg);
        // Written back so that both exit paths below carry the added fields.
        event.obj = customResult;

        if (callback == null) {
            exitSDK(event);
        } else {
            ControllerResult controllerResult = new ControllerResult(event.code, event.msg);
            if (event.obj instanceof JSONObject) {
                controllerResult.otherParams = (JSONObject) event.obj;
            }
            exitByCallBack(controllerResult);
        }
        // Runs after either exit path, and is skipped for an activity that is already finishing.
        if (event.activity != null && !event.activity.isFinishing()) {
            event.activity.finish();
        }
    }

    @Keep
    @Override
    public void start(Context context) {
        // When opening after a payment, the fragments left on the SdkActivity are cleared before
        // the entrance activity starts.
        if (context instanceof SdkActivity && isOpenAfterPay) {
            LogicUtil.clearAllFragments((SdkActivity) context);
        }
        String uuid = UUID.randomUUID().toString();
        // A new random UUID is passed with each start.
        CommonEntranceActivity.start(context, "openPasswdFreePay", PreFetchOpenPasswdFreePayInfoAction.class.getCanonicalName(), uuid);
    }

    /**
     * Returns the value read from key "a", unless setA has replaced it.
     */
    public String getA() {
        return extraParam;
    }

    public void setA(String extraParam) {
        this.extraParam = extraParam;
    }
}

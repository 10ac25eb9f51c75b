/*
 * Chains opening password-free payment with paying one order. start routes to "openPasswdFreePay"
 * with isOpenAndPay set. Its callback turns the result into a BaseEvent and passes it to this
 * controller's deal. toPasswdFreePay routes to "passwdFreePay" for orderId. It sends that result
 * to the given OpenPasswdFreePayController's deal instead. deal exits the SDK or the caller's
 * callback, then finishes the event's activity.
 */
package com.netease.epay.sdk.passwdfreepay;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;

import java.util.List;

import org.json.JSONObject;

public class PasswdFreeOpenAndPayController extends BaseController {
    public String orderId;
    public boolean isOpenDefault = false;
    public List<String> couponIdList;
    public String couponType;
    /**
     * True whenever h5cScene is non-empty. Unlike the other password-free controllers, no demote
     * URL is checked here.
     */
    public boolean useH5cScene = false;
    public String h5cScene;
    /**
     * Read once from getBus() in the constructor, even when extraParams is null.
     */
    public boolean isMerChantEwalletObj;

    @Keep
    public PasswdFreeOpenAndPayController(final JSONObject extraParams, ControllerCallback callback) {
        super(extraParams, callback);
        if (extraParams != null) {
            orderId = extraParams.optString("orderId");
            isOpenDefault = extraParams.optBoolean("isOpenDefault");
            initH5cScene(extraParams);
        }
        isMerChantEwalletObj = getBus().isMerChantEwallet();
    }

    private void initH5cScene(JSONObject extraParams) {
        this.h5cScene = extraParams.optString("h5cScene");
        useH5cScene = !TextUtils.isEmpty(h5cScene);
    }

    @Override
    public void deal(BaseEvent event) {
        super.deal(event);
        if (callback == null) {
            exitSDK(event);
        } else {
            ControllerResult controllerResult = new ControllerResult(event.code, event.msg);
            if (event.obj instanceof JSONObject) {
                controllerResult.otherParams = (JSONObject) event.obj;
            }
            exitByCallBack(controllerResult);
        }
        if (event.activity != null && !event.activity.isFinishing()) {
            event.activity.finish();
        }
    }

    @Keep
    @Override
    public void start(final Context context) {
        // A new JSON is built instead of forwarding the caller's params. Only these three values
        // reach the open flow, with isOpenAndPay always true.
        JSONObject extraParams = new JSONObject();
        LogicUtil.jsonPut(extraParams, "isOpenAndPay", true);
        LogicUtil.jsonPut(extraParams, "isOpenDefault", isOpenDefault);
        LogicUtil.jsonPut(extraParams, "h5cScene", h5cScene);
        ControllerCallback openCallback = new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult controllerResult) {
                // Both branches build the same event, except that success forces the code
                // "000000". otherParams travels as event.obj so deal can return it.
                if (controllerResult.isSuccess) {
                    BaseEvent baseEvent = new BaseEvent("000000", controllerResult.msg, controllerResult.activity);
                    baseEvent.obj = controllerResult.otherParams;
                    deal(baseEvent);
                } else {
                    BaseEvent baseEvent = new BaseEvent(controllerResult.code, controllerResult.msg, controllerResult.activity);
                    baseEvent.obj = controllerResult.otherParams;
                    deal(baseEvent);
                }
            }
        };
        ControllerRouter.route("openPasswdFreePay", context, extraParams, openCallback);
    }

    public void toPasswdFreePay(final Context context, final OpenPasswdFreePayController controller) {
        // The pay request starts from orderId and then sets isOpenAndPay, which
        // PasswdFreePayController reads from its params.
        JSONObject extraParams = ControllerJsonBuilder.getPasswdFreePayJson(orderId);
        LogicUtil.jsonPut(extraParams, "isOpenAndPay", true);
        // The scene is forwarded only when the open controller found a demote URL for it.
        if(controller.useH5cScene){
            LogicUtil.jsonPut(extraParams, "h5cScene", controller.getH5cScene());
            LogicUtil.jsonPut(extraParams, "useH5cScene", controller.useH5cScene);
        }
        ControllerCallback payCallBack = new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                String code;
                // Any failure is recoded to FC22A2, replacing the pay flow's own code. The message
                // and otherParams are kept.
                if (result.isSuccess) {
                    code = "000000";
                } else {
                    code = "FC22A2";
                }
                result.code = code;
                BaseEvent event = new BaseEvent(code, result.msg, result.activity);
                event.obj = result.otherParams;
                // Goes to the open controller's deal, not this one's, so the result returns
                // through that controller's callback with its biztype, isSuccess, code and msg
                // fields.
                controller.deal(event);
            }
        };
        ControllerRouter.route("passwdFreePay", context, extraParams, payCallBack);
    }
}

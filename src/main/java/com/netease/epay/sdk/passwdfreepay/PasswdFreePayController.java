/*
 * Runs a password-free payment for one order. The constructor reads orderId, isOpenAndPay and the
 * h5c scene. start checks the order id and opens CommonEntranceActivity on PasswdFreePayAction.
 * deal reports the outcome. On success, deal replaces event.obj with {"isPasswdFreePay":1}. The
 * event then goes to exitSDK when there is no callback, or to the callback as a ControllerResult.
 * Finally the event's activity is finished.
 */
package com.netease.epay.sdk.passwdfreepay;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.netease.epay.sdk.ExitUtil;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.ui.CommonEntranceActivity;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.h5c.H5cRouteUtil;
import com.netease.epay.sdk.passwdfreepay.model.ResponseResultData;
import com.netease.epay.sdk.passwdfreepay.ui.PasswdFreePayAction;

import java.util.UUID;

import org.json.JSONObject;

public class PasswdFreePayController extends BaseController {

    public String orderId;
    public boolean isOpenAndPay = false;
    public boolean useH5cScene = false;
    public String h5cScene;
    /**
     * Set outside this class and dropped in onDestroy.
     */
    public ResponseResultData.PayFailGuideInfo payFailGuideInfo;
    public boolean isMerChantEwalletObj;

    @Keep
    public PasswdFreePayController(JSONObject params, ControllerCallback callback) {
        super(params, callback);
        if (params != null) {
            orderId = params.optString("orderId");
            isOpenAndPay = params.optBoolean("isOpenAndPay");
            initH5cScene(params);
        }
        // Read from getBus() even when params is null, so it reflects the bus state at
        // construction.
        isMerChantEwalletObj = getBus().isMerChantEwallet();

    }

    private void initH5cScene(JSONObject params) {
        // A missing key falls back to "pay.passwdFree", but an explicit empty string stays empty
        // and turns useH5cScene off. The scene must also have a non-empty demote URL.
        this.h5cScene = params.optString("h5cScene", "pay.passwdFree");
        useH5cScene = !TextUtils.isEmpty(H5cRouteUtil.getDemoteH5cUrl(h5cScene)) && !TextUtils.isEmpty(h5cScene);
    }

    @Override
    public void deal(BaseEvent event) {
        super.deal(event);
        if (event.isSuccess) {
            JSONObject result = new JSONObject();
            // Success discards whatever obj the event carried, while failures keep theirs.
            LogicUtil.jsonPut(result, "isPasswdFreePay", 1);
            event.obj = result;
        }
        if (callback == null) {
            exitSDK(event);
        } else {
            ControllerResult result = new ControllerResult(event.code, event.msg);
            if (event.obj instanceof JSONObject) {
                result.otherParams = (JSONObject) event.obj;
            }
            exitByCallBack(result);
        }
        if (event.activity != null && !event.activity.isFinishing()) {
            event.activity.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (payFailGuideInfo != null) {
            payFailGuideInfo = null;
        }
    }

    @Keep
    @Override
    public void start(final Context context) {
        // An empty orderId, which includes null params, fails through ExitUtil without opening any
        // screen.
        if (TextUtils.isEmpty(orderId)) {
            ExceptionUtil.uploadSentry("EP2107", "免密支付订单号为空");
            ExitUtil.failCallback("FC2202", "参数非法");
        } else {
            startPasswdFreePay(context);
        }
    }

    public void startPasswdFreePay(final Context context) {
        // A new random UUID is passed with each launch.
        String uuid = UUID.randomUUID().toString();
        CommonEntranceActivity.start(context, "passwdFreePay", PasswdFreePayAction.class.getCanonicalName(), uuid);
    }

    public String getH5cScene() {
        return h5cScene;
    }
}

package com.netease.epay.sdk.universalpay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.universalpay.ui.UniversalPayActivity;

import org.json.JSONObject;

/**
 * The universal pay ("universalPay" route of Epay.universalPay and Epay.preAuthPay): opens the
 * universal pay page, which loads the order's pay methods and lets the user choose one; the chosen
 * method pays through its own route, and a paid answer (or any end but the user leaving that
 * method) ends this route with it.
 */
public class UniversalPayController extends BaseController {
    public static final String KEY = "universalPay";

    public String orderId;
    /** The merchant's customer service page shown on the pay page, if any. */
    public String customServiceUrl;
    /** "pay.ue" for a universal pay, "pay.preAuth" for a pre-authorisation. */
    public String h5cScene;

    @Keep
    public UniversalPayController(JSONObject args, ControllerCallback callback) {
        super(args, callback);
        orderId = args.optString("orderId");
        if (TextUtils.isEmpty(orderId)) {
            orderId = getBus().orderId;
        }
        customServiceUrl = args.optString("customServiceUrl", null);
        h5cScene = args.optString("h5cScene", "pay.ue");
    }

    @Keep
    @Override
    public void start(Context context) {
        super.start(context);
        PayData.resetData();
        PayData.mainOrderId = orderId;
        UniversalPayActivity.start(context);
    }

    /** Ends the universal pay with this result (the page's own end, e.g. bad parameters or the user leaving). */
    public static void finish(ControllerResult result) {
        BaseController controller = ControllerRouter.getController(KEY);
        if (controller instanceof UniversalPayController) {
            BaseEvent event = new BaseEvent(result.code, result.msg, result.activity);
            event.obj = result.otherParams;
            controller.deal(event);
        } else if (result.activity != null) {
            result.activity.finish();
        }
    }

    /**
     * The answer of the pay method the user chose: the user leaving that method's pay keeps the
     * universal pay page to choose again; any other answer, paid or not, ends the universal pay.
     */
    public static void handlePayResult(Activity activity, ControllerResult result) {
        if (result == null) {
            return;
        }
        if (!result.isSuccess && ErrorConstant.CUSTOM_CODE.USER_ABORT.getCode().equals(result.code)) {
            return;
        }
        ControllerResult end = new ControllerResult(result.code, result.msg, result.otherParams,
                activity instanceof FragmentActivity ? (FragmentActivity) activity : result.activity);
        finish(end);
    }

    @Override
    public void deal(BaseEvent event) {
        super.deal(event);
        if (callback == null) {
            exitSDK(event);
        } else {
            ControllerResult result = new ControllerResult(event.code, event.msg, null, event.activity);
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
        PayData.resetData();
    }
}

package com.netease.epay.sdk.finger;

import android.content.Context;

import androidx.annotation.Keep;

import com.netease.epay.sdk.base.error.ErrorConstant;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;

import org.json.JSONObject;

/**
 * Fingerprint pay (ControllerJsonBuilder.getFingerJson): type 1 opens it (when the merchant
 * offers it, "offer"), 2 closes it, 3 asks the pay server whether it is open, 4 checks the user
 * by fingerprint for an order. The result carries the status fields of a status query.
 */
public class FingerController extends BaseController {
    public static final int TYPE_OPEN = 1;
    public static final int TYPE_CLOSE = 2;
    public static final int TYPE_QUERY = 3;
    public static final int TYPE_VERIFY = 4;

    public final int type;
    public final boolean offer;
    public final String orderId;

    @Keep
    public FingerController(JSONObject params, ControllerCallback callback) {
        super(params, callback);
        type = params == null ? 0 : params.optInt("type", 0);
        offer = params != null && params.optBoolean("offer", false);
        orderId = params == null ? null : params.optString("orderId", null);
    }

    @Keep
    @Override
    public void start(Context context) {
        super.start(context);
        switch (type) {
            case TYPE_OPEN:
                new FingerprintSwitcher().checkAndOpen(context, offer);
                break;
            case TYPE_CLOSE:
                new FingerprintPayCloser().close(context);
                break;
            case TYPE_QUERY:
                new FingerprintStatusQuery(context).query();
                break;
            case TYPE_VERIFY:
                FingerprintActivity.start(context, 1, FingerprintActivity.PURPOSE_VERIFY, orderId);
                break;
            default:
                deal(new BaseEvent(ErrorConstant.CUSTOM_CODE.PARAM_ERROR));
                break;
        }
    }

    /** Fingerprint pay is on for this device: open at the server, allowed, and the device holds its token. */
    public static boolean isFingerprintOn(Context context, boolean open, boolean canSet) {
        return open && canSet && LogicUtil.isShowOpenFinger(true, context) == 1;
    }

    /** The fingerprint switch can be shown: the server allows it and the device has a fingerprint. */
    public static boolean isSupportFinger(Context context, boolean open, boolean canSet) {
        return canSet && LogicUtil.isSupportFingerPrint(context);
    }

    @Override
    public void deal(BaseEvent event) {
        super.deal(event);
        JSONObject other = null;
        if (event instanceof FingerEvent) {
            FingerEvent f = (FingerEvent) event;
            other = new JSONObject();
            LogicUtil.jsonPut(other, "canSetFingerprintPay", f.canSetFingerprintPay);
            LogicUtil.jsonPut(other, "fingerprintOn", f.fingerprintOn);
            LogicUtil.jsonPut(other, "openFingerprintPay", f.openFingerprintPay);
        }
        if (callback == null) {
            exitSDK(event);
        } else {
            exitByCallBack(new ControllerResult(event.code, event.msg, other, event.activity));
        }
        if (event.activity instanceof FingerprintActivity && !event.activity.isFinishing()) {
            event.activity.finish();
        }
    }
}

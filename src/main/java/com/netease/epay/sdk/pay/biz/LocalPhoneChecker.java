/*
 * Launches the cphone controller to check the local phone number for a pay method, skipping a
 * repeat of the same method tag. The constructor asks GetSecretBiz for the YIDUN secret and stores
 * it in businessId, or stores the empty marker on failure, and it reads an enable flag from shared
 * preferences. check returns early when a dependency-govern switch is on, the secret is missing,
 * or the flag is not 1; otherwise it routes the method, quickPayId and businessId to the
 * controller. The last checked tag lives in PayData, so repeats are skipped across instances.
 */
package com.netease.epay.sdk.pay.biz;

import android.content.Context;
import android.text.TextUtils;

import com.netease.epay.sdk.base.qconfig.DependencyGovernConfig;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.LogUtil;
import com.netease.epay.sdk.base.util.SharedPreferencesUtil;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.biz.GetSecretBiz;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalPhoneChecker {

    /**
     * Marker for a failed secret fetch; check treats it the same as a missing businessId.
     */
    private static final String BUSINESS_METE_NOT_EXITS = "empty";
    private String businessId;
    /**
     * Only the value 1 enables checking; the preference defaults to 1 when it was never stored.
     */
    private int checkLocalPhone = 0;
    private JSONObject keyMap;
    private Context context;

    private static String KEY_PAY_METHOD = "payMethod";
    private static String KEY_QUICKPAY_ID = "quickPayId";
    private static String KEY_BUSINESS_ID = "businessId";

    public final static String PAY_METHOD_BALANCE = "balance";
    public final static String PAY_METHOD_QUICK_PAY = "quickpay";
    public final static String PAY_METHOD_PREPAY_CARD = "precard";
    public final static String PAY_METHOD_BIND_CARD_PAY = "bindCardAndPay";

    public LocalPhoneChecker(Context context) {
        // With a null context nothing is set up, businessId stays null, and check always returns
        // early.
        if (context == null) return;

        this.context = context;

        // businessId is still null in a new instance, so the secret is requested on each
        // construction; check proceeds only once onSuccess has stored a value.
        if (!BUSINESS_METE_NOT_EXITS.equals(businessId)) {
            new GetSecretBiz().execute("YIDUN", new GetSecretBiz.Callback() {
                @Override
                public void onSuccess(String s) {
                    businessId = s;
                }

                @Override
                public void onFail() {
                    businessId = BUSINESS_METE_NOT_EXITS;
                }
            });
            LogUtil.d("businessId:" + businessId);
        }

        checkLocalPhone = SharedPreferencesUtil.readInt(context, "epaysdk_local_cphone_enable_state", 1);
    }

    public void check(String payMethod, String quickPayId) {

        if(DependencyGovernConfig.query().yidunQuickpassProtectedOpen()){
            return;
        }
        if (businessId == null || BUSINESS_METE_NOT_EXITS.equals(businessId) || checkLocalPhone != 1) {
            LogUtil.d("EP1905_P");
            return;
        }

        if (payMethod == null) {
            ExceptionUtil.uploadSentry("EP1906_P", "本机校验 payMethod is null");
            return;
        }

        String thisTag = payMethod;

        // Quick-pay tags include the card id, so switching between cards triggers a new check:
        // payMethod quickpay with id 123 gives quickpay123. Other methods are tagged by name
        // alone.
        if (PAY_METHOD_QUICK_PAY.equals(payMethod)) {
            thisTag = payMethod + quickPayId;
        }

        // The tag is saved before routing, so a check that fails is not retried for the same tag.
        if (TextUtils.equals(PayData.lastCheckPhonePayMethodTag, thisTag)) {
            return;
        } else {
            PayData.lastCheckPhonePayMethodTag = thisTag;
        }

        JSONObject controllerParam = new JSONObject();
        try {
            controllerParam.put(KEY_PAY_METHOD, payMethod);
            controllerParam.put(KEY_QUICKPAY_ID, quickPayId);
            controllerParam.put(KEY_BUSINESS_ID, businessId);
        } catch (JSONException e) {
            // A JSON error is only reported; routing still happens with whatever keys were set.
            ExceptionUtil.handleException(e, "EP1907");
        }

        // The controller's result is not used.
        ControllerRouter.route("cphone", context, controllerParam, new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
            }
        });

    }

}

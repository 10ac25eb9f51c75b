/*
 * Runs a check that the device's SIM number matches a payment, and reports one result to the
 * caller. start saves the context, fills in a default business ID, then queryRiskPhone asks the
 * server whether a check is needed. If one is, getToken gets SIM and access tokens from QuickLogin
 * for the phone number the server returned, and sendToken posts them back to the server. Each
 * outcome is reported through deal as a BaseEvent, and "000000" means success. start must run
 * first, because getToken reads the context it sets.
 */
package com.netease.epay.sdk.cphone;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.simpleimpl.IBizEntrance;
import com.netease.epay.sdk.base.util.LogUtil;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.cphone.model.PreRiskResp;
import com.netease.epay.sdk.datac.SWBuilder;
import com.netease.epay.sdk.datac.soldier.PacManHelper;
import com.netease.epay.sdk.datac.soldier.Watch;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import org.json.JSONException;
import org.json.JSONObject;

public class CPhoneEntrance implements IBizEntrance {
    private static final String ACTION_CPHONE_ERROR = "YDSimError";

    /**
     * May be null, and then deal drops every result without telling anyone.
     */
    private ControllerCallback callback = null;
    private static final String BUSINESS_ID = "YOUR_BUSINESS_ID";
    private String payMethod;
    private String quickPayId;
    private String businessId;
    /**
     * Set only in start; getToken uses it to get the application context for QuickLogin.
     */
    Context context;


    @Keep
    public CPhoneEntrance(JSONObject jsonObject, ControllerCallback callback) {
        this.callback = callback;
        // With a null JSON object all three fields stay null; with missing keys optString gives
        // empty strings instead.
        if (jsonObject != null) {
            this.payMethod = jsonObject.optString("payMethod");
            this.quickPayId = jsonObject.optString("quickPayId");
            this.businessId = jsonObject.optString("businessId");
        }
    }

    /**
     * Wraps the event in a ControllerResult for the caller; this is the only path results take out
     * of the class.
     */
    private void deal(BaseEvent event) {
        if (callback != null) {
            callback.dealResult(new ControllerResult(event));
        }
    }

    private void getToken(String riskPhoneNo) {
        // A null or empty number ends the flow with FC0602 before any QuickLogin call.
        if (TextUtils.isEmpty(riskPhoneNo)) {
            deal(new BaseEvent("FC0602", "pre risk phone is empty"));
            return;
        }
        QuickLogin quickLogin;
        try {
            // Any failure in getInstance becomes FC0603 with the exception message, so the caller
            // gets a result instead of a crash.
            quickLogin = QuickLogin.getInstance(context.getApplicationContext(),
                    businessId);
        } catch (Exception e) {
            e.printStackTrace();
            deal(new BaseEvent("FC0603", "init QuickLogin error:" + e.getMessage()));
            return;
        }
        quickLogin.getToken(riskPhoneNo, new QuickLoginTokenListener() {///调nis 的，开始获取token

            @Override
            public void onGetTokenError(String code, String msg) {
                // Logs the error, records a YDSimError tracking event through PacManHelper, then
                // reports FC0604 with the SDK's own message.
                String loggingDesc = "get nis token:" + code + " error:" + msg;
                LogUtil.e(loggingDesc);
                Watch.Builder builder = new SWBuilder();
                builder.action(ACTION_CPHONE_ERROR)
                        .errorDes(loggingDesc);
                PacManHelper.eat(builder.build());
                deal(new BaseEvent("FC0604", msg));
            }

            @Override
            public void onGetTokenSuccess(String simToken, String accessToken) {///获取token ，传token
                // Success is not reported here; it waits for the server to accept the tokens in
                // sendToken.
                sendToken(simToken, accessToken);
            }

            @Override
            public boolean onExtendMsg(JSONObject jsonObject) {
                // the SDK's extra messages don't stop the check
                return true;
            }
        });
    }

    private void queryRiskPhone() {
        JSONObject param = new JsonBuilder().build();
        try {
            // If put throws, the stack trace is printed and the request still goes out with
            // whatever fields were set.
            param.put("checkSimBizType", payMethod);
            param.put("checkSimBizId", quickPayId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.startRequest("pre_check_risk.data", param, false, null, new NetCallback<PreRiskResp>() {
            @Override
            public boolean parseFailureBySelf(NewBaseResponse netResp) {
                // The server's retcode and retdesc reach the caller unchanged; a null response
                // produces no callback at all.
                if (netResp != null) {
                    deal(new BaseEvent(netResp.retcode, netResp.retdesc));
                }
                return true;
            }

            @Override
            public void success(FragmentActivity activity, PreRiskResp resp) {
                // When no check is needed, or resp is null, the callback gets the success result.
                if (resp != null && (resp.needCheckPhoneNo)) {///需要验证本机号
                    getToken(resp.phoneNo);
                } else {
                    deal(new BaseEvent("000000", ""));
                }
            }
        }, false);
    }


    private void sendToken(String simToken, String accessToken) {
        JSONObject param = new JsonBuilder().build();
        try {
            param.put("accessToken", accessToken);
            param.put("simToken", simToken);
            param.put("payMethod", payMethod);
            param.put("quickPayId", quickPayId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The response body is not read; any success counts as a passed check.
        HttpClient.startRequest("check_device_phone_no.data", param, false, null, new NetCallback<Object>() {
            @Override
            public boolean parseFailureBySelf(NewBaseResponse netResp) {
                if (netResp != null) {
                    deal(new BaseEvent(netResp.retcode, netResp.retdesc));
                }
                return true;
            }

            @Override
            public void success(FragmentActivity activity, Object resp) {
                deal(new BaseEvent("000000", ""));
            }
        }, false);
    }

    @Override
    @Keep
    public void start(Context context) {
        this.context = context;
        // Null only when the constructor got a null JSON object; BUSINESS_ID is then used instead.
        if (businessId == null) {
            businessId = BUSINESS_ID;
        }
        // The context is stored before this call so that getToken can use it later.
        queryRiskPhone();
    }
}

/*
 * Uploads device and input risk data before a payment and ignores the reply. upload collects the
 * cold-start time, system boot time, battery info, the given pay type and the top bus's order id.
 * It adds recorded password entry and deletion timestamps and touch records, labels the data
 * PayOpt, and posts it under riskInfo to upload_risk_info.htm.
 */
package com.netease.epay.sdk.pay.biz;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.RiskUtils;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.provider.EpayInitProvider;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付前上传风控信息
 */
public class SendRiskPrePay {

    /**
     * Values for upload's payType argument, sent under the pay_type key.
     */
    public static final String PAY_TYPE_BIND = "pay_bind";
    public static final String PAY_TYPE_PWD = "pay_pwd";
    public static final String PAY_TYPE_SMS = "pay_sms";
    public static final String PAY_TYPE_FP = "pay_fp";

    public void upload(Activity activity, String payType) {

        final JSONObject jsonRoot = new JsonBuilder().build();
        JSONObject riskInfo = new JSONObject();
        try {
            riskInfo.put("cold_start_time", String.valueOf(EpayInitProvider.getColdTimeStamp()));
            riskInfo.put("recent_sys_start_time", String.valueOf(RiskUtils.bootTime()));
            riskInfo.put("current_battery", RiskUtils.getBatteryInfo(activity));
            riskInfo.put("pay_type", payType);
            riskInfo.put("orderId", ControllerRouter.getTopBus().orderId);
            List<String> pwdInputTimeStamps = PayData.pwdInputTimeStamps;
            // Timestamp arrays are added only when non-empty, so the server gets no key rather
            // than an empty array.
            if (pwdInputTimeStamps != null && pwdInputTimeStamps.size() > 0) {
                JSONArray enter_pwd_time = new JSONArray();
                for (String s : PayData.pwdInputTimeStamps) {
                    enter_pwd_time.put(s);
                }
                riskInfo.put("enter_pwd_time", enter_pwd_time);
            }
            List<String> pwdDelTimeStamps = PayData.pwdDelTimeStamps;
            if (pwdDelTimeStamps != null && pwdDelTimeStamps.size() > 0) {
                JSONArray delete_pwd_time = new JSONArray();
                for (String s : PayData.pwdDelTimeStamps) {
                    delete_pwd_time.put(s);
                }
                riskInfo.put("delete_pwd_time", delete_pwd_time);
            }
            //防控点击埋点
            if (BaseData.riskTouchArray != null) {
                riskInfo.put("click_records", BaseData.riskTouchArray);
            }
            riskInfo.put("type", "PayOpt");
            jsonRoot.put("riskInfo", riskInfo);

        } catch (JSONException e) {
            ExceptionUtil.handleException(e, "EP1910");
        }

        // No activity is passed and success does nothing, so the caller never learns the outcome.
        HttpClient.startRequest("upload_risk_info.htm", jsonRoot, false, null, new NetCallback<Object>() {
            @Override
            public void success(FragmentActivity activity, Object response) {
                // do nothing
            }

        }, false);
    }
}

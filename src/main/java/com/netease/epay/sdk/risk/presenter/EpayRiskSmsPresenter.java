/*
 * Drives the risk SMS screen and switches between two channels. When the fragment reports a URS
 * SMS, both sending and verifying go through the "verifyUrs" controller. On success, the URS login
 * id and token pass to frag.onVerifySuccess. Otherwise the code is requested from
 * "get_risk_challenge_info.htm", and the typed code goes back as challengeInfo through
 * frag.onVerifyRisk. Each path updates the fragment's send-SMS view with the matching sent or
 * not-sent text. The SMS request callback also stores chargeId and attach from the reply.
 */
package com.netease.epay.sdk.risk.presenter;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.model.SmsCode;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.risk.ui.RiskSmsFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class EpayRiskSmsPresenter implements RiskSmsFragment.IRiskSmsPresenter {

    protected RiskSmsFragment frag;

    public String mobilePhone;

    protected String chargeId;

    protected String attach;

    public String smsRiskType;

    /**
     * With arguments present, both values come from the bundle and may be null. Without arguments,
     * the phone falls back to BaseData.accountMobile and smsRiskType stays null.
     */
    public EpayRiskSmsPresenter(RiskSmsFragment frag) {
        this.frag = frag;
        if (frag.getArguments() != null) {
            mobilePhone = frag.getArguments().getString("epaysdk_sms_mobile");
            smsRiskType = frag.getArguments().getString("epaysdk_sms_riskType");
        } else
            mobilePhone = BaseData.accountMobile;
    }

    private void sendRiskSms() {
        JSONObject paramsJson = new JsonBuilder()
                .addBizType()
                .build();
        HttpClient.startRequest("get_risk_challenge_info.htm", paramsJson, false, frag.getActivity(), smsCallback);
    }

    private void sendUrsSms() {
        ControllerRouter.route("verifyUrs", frag.getActivity(), ControllerJsonBuilder.getUrsVerifySendJson(frag.getRiskAccountId()), new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                if (result.isSuccess) {
                    // Success shows the masked account from the fragment; failure returns the view
                    // to its plain "SMS code" label.
                    frag.initSendSmsView("已发送至:" + frag.getDisplayAccountId(), true, true);
                } else {
                    frag.initSendSmsView("短信验证码", false, false);
                }
            }
        });
    }


    private void verifyRiskSms(String smsCode) {
        try {
            JSONObject requestJson = new JSONObject();
            JSONObject challenge = new JSONObject();
            // The challenge key is smsRiskType, or "sms" when that is null or empty. For example,
            // a null type and code "123456" give {"challengeInfo":{"sms":"123456"}}.
            challenge.putOpt(TextUtils.isEmpty(smsRiskType) ? "sms" : smsRiskType, smsCode);
            requestJson.put("challengeInfo", challenge);
            frag.onVerifyRisk(requestJson);
        } catch (JSONException e) {
            ExceptionUtil.handleException(e, "EP0301_P");
        }
    }

    private void verifyUrsSms(String code) {
        ControllerRouter.route("verifyUrs", frag.getActivity(), ControllerJsonBuilder.getUrsVerifySmsJson(frag.getRiskAccountId(), code), new ControllerCallback() {
            @Override
            public void dealResult(ControllerResult result) {
                // Only success continues the flow; on failure this callback does nothing.
                if (result.isSuccess) {
                    JSONObject requestJson = new JSONObject();
                    // The request marks the challenge as "ursToken" and copies loginId and
                    // loginToken from the controller's otherParams, so otherParams must be
                    // non-null on success.
                    LogicUtil.jsonPut(requestJson, "challengeType", "ursToken");
                    LogicUtil.jsonPut(requestJson, "loginId", result.otherParams.opt("loginId"));
                    LogicUtil.jsonPut(requestJson, "loginToken", result.otherParams.opt("loginToken"));

                    frag.onVerifySuccess(requestJson);
                }
            }
        });
    }


    @Override
    public void sendSms() {
        // The same isUrsSms choice is made in both sendSms and verifySms, so a code is always
        // checked over the channel that sent it.
        if (frag.isUrsSms())
            sendUrsSms();
        else
            sendRiskSms();
    }

    @Override
    public void verifySms(String smsCode) {
        if (frag.isUrsSms()) {
            verifyUrsSms(smsCode);
        } else {
            verifyRiskSms(smsCode);
        }
    }

    protected NetCallback<SmsCode> smsCallback = new NetCallback<SmsCode>() {
        @Override
        public void success(FragmentActivity activity, SmsCode data) {
            // chargeId and attach are kept in fields for later use; a fresh successful send
            // overwrites them.
            chargeId = data.chargeId;
            attach = data.attach;
            frag.initSendSmsView("验证码已发送至:" + mobilePhone, true, true);
        }

        @Override
        public boolean parseFailureBySelf(NewBaseResponse payResponse) {
            // On failure the view shows "will be sent to" wording, and false is returned to the
            // network layer.
            frag.initSendSmsView("验证码将发送至:" + mobilePhone, false, false);
            return false;
        }
    };
}

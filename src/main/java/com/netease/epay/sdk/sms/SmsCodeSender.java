/*
 * Drives the SMS verification-code step for a SmsVerifyFragment: sendCode posts a send request,
 * and its callback shows the sent or failure message through the fragment. submitVerifyCode wraps
 * the user's code in a JSON body, adds the uuid if one was passed in, and hands it to
 * fragment.verify. Subclasses change only the request type, the verify body key, the title and the
 * messages, so the send-and-verify flow stays shared.
 */
package com.netease.epay.sdk.sms;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.model.SmsCode;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.psw.R;

import org.json.JSONException;
import org.json.JSONObject;

class SmsCodeSender implements SmsVerifyFragment.SmsVerifyView{
    SmsVerifyFragment fragment;
    private String uuid;
    protected String mobile;

    public SmsCodeSender(SmsVerifyFragment fragment) {
        this.fragment = fragment;
        // The mobile number comes from the fragment arguments and is added to the messages; uuid
        // stays null when that argument is absent.
        mobile = fragment.getArguments().getString("mobile");
        if (fragment.getArguments().containsKey("uuid")) {
            uuid = (String) fragment.getArguments().get("uuid");
        }
    }

    @Override
    public void sendCode() {
        HttpClient.startRequest("send_auth_code.htm", buildRequestParams(), false, fragment.getActivity(), sendCallback, 2);
    }

    protected JSONObject buildRequestParams() {
        JSONObject params = new JsonBuilder().build();
        LogicUtil.jsonPut(params, "smsType", "MOBILE_SMS");
        return params;
    }

    @Override
    public String getTitle() {
        return fragment.getString(R.string.epaysdk_sms_verify_code);
    }


    @Override
    public void submitVerifyCode(String code) {
        JSONObject paramsJson = null;
        try {
            paramsJson = buildVerifyParams(code);
            // A null or empty uuid is left out, giving a body such as
            // {"protectSmsValidItem":{"validContent":"123456"}} with no uuid key.
            if (!TextUtils.isEmpty(uuid)) {
                paramsJson.put("uuid", uuid);
            }
            fragment.verify(paramsJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected JSONObject buildVerifyParams(String code) throws JSONException {
        JSONObject paramsJson = new JSONObject();
        JSONObject protectSmsValidItem = new JSONObject();
        // putOpt skips a null value, so a null code gives an empty protectSmsValidItem object.
        protectSmsValidItem.putOpt("validContent", code);
        paramsJson.putOpt("protectSmsValidItem", protectSmsValidItem);
        return paramsJson;
    }

    private NetCallback<SmsCode> sendCallback = new NetCallback<SmsCode>() {
        @Override
        public void success(FragmentActivity activity, SmsCode response) {
            onSendSuccess(activity, response);
        }

        public void onSendSuccess(FragmentActivity activity, SmsCode response) {
            // A response can arrive after the fragment is gone; this check keeps UI calls off a
            // detached fragment.
            if (fragment == null || fragment.isDetached()) {
                return;
            }
            fragment.showSendResult(getTitle(), getSentMessage(), true, true);
        }

        @Override
        public boolean parseFailureBySelf(NewBaseResponse res) {
            // With no usable fragment it returns true and shows nothing; otherwise it shows the
            // failure title and will-end message and returns false.
            if (fragment == null || fragment.isDetached()) {
                return true;
            }
            fragment.showSendResult(getTitle(), getWillEndMessage(), false, false);
            return false;
        }
    };

    String getSentMessage() {
        // Plain concatenation: the string resource followed directly by the mobile number.
        return fragment.getString(R.string.epaysdk_vcode_sent2_phone_) + mobile;
    }

    String getWillEndMessage() {
        return fragment.getString(R.string.epaysdk_vcode_will_wend2_) + mobile;
    }
}

/*
 * Reuses the SMS flow for a voice verification call, changing only the send type to MOBILE_VVC,
 * the verify body key, the title and the messages; the constructor, uuid handling and callbacks
 * come from SmsCodeSender.
 */
package com.netease.epay.sdk.sms;

import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.psw.R;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceCodeSender extends SmsCodeSender {

    public VoiceCodeSender(SmsVerifyFragment fragment) {
        super(fragment);
    }

    @Override
    public String getTitle() {
        return fragment.getString(R.string.epaysdk_voice_verify_code);
    }

    @Override
    protected JSONObject buildRequestParams() {
        JSONObject params = new JsonBuilder().build();
        LogicUtil.jsonPut(params, "smsType", "MOBILE_VVC");
        return params;
    }

    @Override
    protected JSONObject buildVerifyParams(String code) throws JSONException {
        JSONObject paramsJson = new JSONObject();
        JSONObject phoneVVCValidItem = new JSONObject();
        // The verify body becomes {"phoneVVCValidItem":{"validContent":code}}, and
        // submitVerifyCode still adds uuid when present.
        phoneVVCValidItem.putOpt("validContent", code);
        paramsJson.putOpt("phoneVVCValidItem", phoneVVCValidItem);
        return paramsJson;
    }

    @Override
    String getSentMessage() {
        // The mobile number is a format argument here, and the sent and will-end cases show the
        // same text.
        return fragment.getString(R.string.epaysdk_ne_freephone_call_xx, mobile);
    }

    @Override
    String getWillEndMessage() {
        return fragment.getString(R.string.epaysdk_ne_freephone_call_xx, mobile);
    }

}

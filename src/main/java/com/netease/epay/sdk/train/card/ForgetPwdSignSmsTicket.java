/*
 * Sends the caller-built JSON unchanged to send_validate_quickPay_authcode.htm. The reply is
 * parsed into the class given to the constructor, and a plain Train is the target.
 */
package com.netease.epay.sdk.train.card;

import com.netease.epay.sdk.train.BaseTicket;
import com.netease.epay.sdk.train.Train;

import org.json.JSONObject;

public class ForgetPwdSignSmsTicket extends BaseTicket {

    private JSONObject jsonObject;

    public ForgetPwdSignSmsTicket(Class clazz, JSONObject json) {
        super(clazz);
        this.jsonObject = json;
    }

    @Override
    protected JSONObject buildJson() {
        return jsonObject;
    }

    @Override
    protected Train getTargetTrain() {
        return new Train(this);
    }

    /**
     * Returns the same object buildJson sends, so edits made through it change the request body.
     */
    public JSONObject getRealRequest() {
        return jsonObject;
    }

    @Override
    protected String url() {
        return "send_validate_quickPay_authcode.htm";
    }
}

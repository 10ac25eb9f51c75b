/*
 * Sends the caller-built JSON unchanged to validate_quickPay_authcode.htm, parses the reply into
 * the given class and uses a plain Train as its target.
 */
package com.netease.epay.sdk.train.card;

import com.netease.epay.sdk.train.BaseTicket;
import com.netease.epay.sdk.train.Train;

import org.json.JSONObject;

public class ForgetPwdSignTicket extends BaseTicket {

    private JSONObject jsonObject;

    public ForgetPwdSignTicket(Class clazz, JSONObject json) {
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

    @Override
    protected String url() {
        return "validate_quickPay_authcode.htm";
    }
}

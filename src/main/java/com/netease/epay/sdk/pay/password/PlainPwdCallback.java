/*
 * Turns a password typed on a PayPwdFragment into a JSON challenge and hands it back to that same
 * fragment through onResult.
 */
package com.netease.epay.sdk.pay.password;

import com.netease.epay.sdk.pay.ui.PayPwdFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class PlainPwdCallback implements PayPwdFragment.PwdCallback {

    private PayPwdFragment uiPage;

    public PlainPwdCallback(PayPwdFragment uiPage) {
        this.uiPage = uiPage;
    }

    @Override
    public void onSubmit(String pwd) {
        JSONObject object = new JSONObject();
        try {
            // Unlike the short-password path, the password is sent as typed, hasShortPwd is false,
            // and no quickPayId or factor is added.
            object.put("challengeType", "paypwd");
            object.put("payPwd", pwd);
            object.put("hasShortPwd", false);
            object.put("bizType", "order");
            uiPage.onResult(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Receives a short password from a PayPasswordFragment, encodes it with the top controller bus,
 * and builds a JSON challenge that is returned to the same fragment via onResult. The page is set
 * only in the constructor, and onPasswordEntered drives submitPayPwd.
 */
package com.netease.epay.sdk.pay.password;

import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.util.DigestUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.pay.ui.PayPasswordFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class ShortPwdCallback implements PayPasswordFragment.PasswordCallback {

    private PayPasswordFragment uiPage;

    public ShortPwdCallback(PayPasswordFragment uiPage) {
        this.uiPage = uiPage;
    }

    @Override
    public void onPasswordEntered(String pwd) {
        // The short password is encoded before it is submitted
        String encode = DigestUtil.encode(pwd, ControllerRouter.getTopBus());
        submitPayPwd(encode);
    }

    private void submitPayPwd(String encode) {
        JSONObject object = new JSONObject();
        try {
            // quickPayId is added only when the global current pay choice is a Card; any other
            // choice, including null, leaves the key out.
            if (PayData.nowPayChooser instanceof Card) {
                Card payChooser = (Card) PayData.nowPayChooser;
                object.put("quickPayId", payChooser.getBankQuickPayId());
            }
            object.put("challengeType", "paypwd");
            // The factor is taken from the same top bus that was passed to the encoder, and is
            // sent next to the encoded password.
            object.put("shortPwdEncodeFactor", LogicUtil.getFactor(ControllerRouter.getTopBus()));
            object.put("payPwd", encode);
            object.put("hasShortPwd", true);
            object.put("bizType", "order");
            uiPage.onResult(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

package com.netease.epay.sdk.pay.presenter;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.model.SmsCode;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.pay.ui.PayingActivity;
import com.netease.epay.sdk.pay.ui.VerifySmsFragment;
import com.netease.epay.sdk.risk.ui.RiskSmsFragment;

import org.json.JSONObject;

/**
 * The SMS verify item of a pay (VerifySmsFragment): sends the code of the current item (to the
 * card's number for QUICK_PAY_*, the account's otherwise) and hands the typed code to the cashier
 * as that item's answer.
 */
public class EpayVerifySmsPresenter implements RiskSmsFragment.IRiskSmsPresenter {
    private final VerifySmsFragment frag;
    private final String mobile;

    public EpayVerifySmsPresenter(VerifySmsFragment frag) {
        this.frag = frag;
        mobile = frag.getArguments() == null ? null : frag.getArguments().getString("epaysdk_sms_mobile");
    }

    @Override
    public void sendSms() {
        JSONObject json = new JsonBuilder().addBizType().build();
        LogicUtil.jsonPut(json, "smsType", PayData.nowBaseVerifyItem);
        Card card = PayData.nowPayChooser instanceof Card ? (Card) PayData.nowPayChooser : PayData.getCombineCardInfo();
        if (card != null) {
            LogicUtil.jsonPut(json, "quickPayId", card.getBankQuickPayId());
        }
        HttpClient.startRequest("send_auth_code.htm", json, false, frag.getActivity(), new NetCallback<SmsCode>() {
            @Override
            public void success(FragmentActivity activity, SmsCode data) {
                frag.initSendSmsView("验证码已发送至:" + mobile, true, true);
            }

            @Override
            public boolean parseFailureBySelf(NewBaseResponse response) {
                frag.initSendSmsView("验证码将发送至:" + mobile, false, false);
                return false;
            }
        });
    }

    @Override
    public void verifySms(String smsCode) {
        if (!(frag.getActivity() instanceof PayingActivity)) {
            return;
        }
        JSONObject json = new JSONObject();
        LogicUtil.jsonPut(json, "challengeType", "sms");
        LogicUtil.jsonPut(json, "authCode", smsCode);
        ((PayingActivity) frag.getActivity()).baseVerifyResult(json, null);
    }
}

/*
 * Handles the SMS-code path of a withdraw: sendSms asks the server to send a code for the selected
 * card and the stored amount, and pay builds the withdraw request with that code. smsListener
 * updates the fragment's send view, showing the account mobile on success or a prompt to get a
 * code on failure. init marks the code as not bank-sent. The card and amount come from
 * DepositWithdrawController.lastCheckIndex and BaseData.orderAmount, so both calls rely on the
 * withdraw screen having set them first.
 */
package com.netease.epay.sdk.depositwithdraw.presenter;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.model.SmsCode;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.depositwithdraw.DepositWithdrawController;
import com.netease.epay.sdk.depositwithdraw.ui.IPaySms;
import com.netease.epay.sdk.depositwithdraw.ui.PaySmsFragment;
import com.netease.epay.sdk.model.JsonBuilder;

import org.json.JSONObject;

public class WithdrawPaySmsPresenter implements PaySmsFragment.IPaySmsPresenter {

    /**
     * One listener is shared by every send; it reads frag, which the constructor assigns before
     * any request can be started.
     */
    private NetCallback<SmsCode> smsListener = new NetCallback<SmsCode>() {
        @Override
        public void success(FragmentActivity fragmentActivity, SmsCode data) {
            frag.initSendSmsView(true, "已发送至:" + BaseData.accountMobile);
        }

        @Override
        public boolean parseFailureBySelf(NewBaseResponse response) {
            // Puts the view back into the unsent state, then returns false from the failure hook.
            frag.initSendSmsView(false, "请先获取验证码");
            return false;
        }
    };
    private IPaySms frag;

    public WithdrawPaySmsPresenter(IPaySms frag) {
        this.frag = frag;
    }

    @Override
    public void pay(String smsCode) {
        JSONObject data = new JSONObject();
        try {
            data.put("cardId", Card.getSelectedCardBankQuickPayId(DepositWithdrawController.lastCheckIndex));
            data.put("withDrawAmount", BaseData.orderAmount);

            data.put("challengeType", "sms");
            data.put("authcode", smsCode);
            // Unlike the two password paths, hasShortPwd here follows the stored BaseData setting
            // instead of a fixed value.
            data.put("hasShortPwd", BaseData.hasShortPwd);
            data.put("bizType", "withdraw");
            Card card = Card.getSelectedCard(DepositWithdrawController.lastCheckIndex);

            // completeCardNo is added only when a card exists at the selected index.
            if (card != null) {
                data.put("completeCardNo", card.cardNumber);
            }
            frag.onPay(data);
        } catch (Exception e) {
            ExceptionUtil.handleException(e, "EP0001_P");
        }
    }


    @Override
    public void init() {
        frag.setIsBankSend(false);
    }

    @Override
    public void sendSms() {
        JSONObject data = new JsonBuilder()
                .addBizType()
                .build();

        Card card = Card.getSelectedCard(DepositWithdrawController.lastCheckIndex);
        // With no card at the selected index, the code request goes out without a cardId.
        if (card != null) {
            LogicUtil.jsonPut(data, "cardId", card.getBankQuickPayId());
        }

        LogicUtil.jsonPut(data, "withDrawAmount", BaseData.orderAmount);
        // The fragment's activity hosts the request, and smsListener receives its result.
        HttpClient.startRequest("send_withdraw_auth_code.htm", data, false, frag.getActivity(), smsListener);
    }
}

/*
 * Drives the SMS-code withdrawal challenge. resendSms asks the server to send a code for the
 * selected card and amount, and the callback reports the outcome through the SmsView. submit
 * packages the typed code with the card and amount for the view to send. requestSms only updates
 * the view's bank-send flag and makes no request. All of these read the shared selected-card index
 * and BaseData.orderAmount, which must be set first.
 */
package com.netease.epay.sdk.depositwithdraw.presenter;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.model.SmsCode;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.depositwithdraw.DepositWithdrawController;
import com.netease.epay.sdk.depositwithdraw.ui.SmsFragment;
import com.netease.epay.sdk.depositwithdraw.ui.SmsView;
import com.netease.epay.sdk.model.JsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsWithdrawSubmitter implements SmsFragment.SmsPresenter {

    private SmsView view;

    public SmsWithdrawSubmitter(SmsView view) {
        this.view = view;
    }

    /**
     * The anonymous callback reads view when it fires, not when the field is initialised, so it
     * sees the value that the constructor assigns afterwards.
     */
    private NetCallback<SmsCode> smsCallback = new NetCallback<SmsCode>() {
        @Override
        public void success(FragmentActivity activity, SmsCode resp) {
            onSmsSent(activity, resp);
        }

        public void onSmsSent(FragmentActivity activity, SmsCode resp) {
            view.showSmsHint(true, "已发送至:" + BaseData.accountMobile);
        }

        @Override
        public boolean parseFailureBySelf(NewBaseResponse response) {
            view.showSmsHint(false, "请先获取验证码");
            return false;
        }
    };

    @Override
    public void requestSms() {
        view.setBankSend(false);
    }

    @Override
    public void submit(String inputSms) {
        JSONObject data = new JSONObject();
        try {
            data.put("cardId", Card.getSelectedCardBankQuickPayId(DepositWithdrawController.selectedCardIndex));
            data.put("withDrawAmount", BaseData.orderAmount);
            data.put("challengeType", "sms");
            data.put("authcode", inputSms);
            // Unlike the two password submitters, hasShortPwd here reflects the account's stored
            // flag rather than a constant.
            data.put("hasShortPwd", BaseData.hasShortPwd);
            data.put("bizType", "withdraw");
            Card card = Card.getSelectedCard(DepositWithdrawController.selectedCardIndex);
            if (card != null) {
                data.put("completeCardNo", card.cardNumber);
            }
            view.handleResponse(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resendSms() {
        JSONObject data = new JsonBuilder()
                .addBizType()
                .build();
        Card card = Card.getSelectedCard(DepositWithdrawController.selectedCardIndex);
        // cardId is added only when a card is selected; with none, the request carries just
        // bizType and the amount.
        if (card != null) {
            LogicUtil.jsonPut(data, "cardId", card.getBankQuickPayId());
        }
        LogicUtil.jsonPut(data, "withDrawAmount", BaseData.orderAmount);
        HttpClient.startRequest("send_withdraw_auth_code.htm", data, false, view.getActivity(), smsCallback);
    }


}

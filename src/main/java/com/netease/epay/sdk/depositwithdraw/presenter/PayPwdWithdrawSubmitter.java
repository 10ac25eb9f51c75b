/*
 * Assembles the withdrawal request fields for the long payment-password challenge and hands them
 * to the listener given at construction, which does the sending. The card id, amount and card
 * number come from the shared selected-card index and BaseData.orderAmount, so those must be set
 * before submit runs.
 */
package com.netease.epay.sdk.depositwithdraw.presenter;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.depositwithdraw.DepositWithdrawController;
import com.netease.epay.sdk.depositwithdraw.ui.JsonResultListener;
import com.netease.epay.sdk.depositwithdraw.ui.LongPwdFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPwdWithdrawSubmitter implements LongPwdFragment.PwdPresenter {
    private JsonResultListener view;

    public PayPwdWithdrawSubmitter(JsonResultListener view) {
        this.view = view;
    }

    @Override
    public void submit(String payPwd) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cardId", Card.getSelectedCardBankQuickPayId(DepositWithdrawController.selectedCardIndex));
            jsonObject.put("withDrawAmount", BaseData.orderAmount);
            jsonObject.put("challengeType", "paypwd");
            // The password is stored as typed, unlike the short-password path, and hasShortPwd
            // below is fixed to false.
            jsonObject.put("payPwd", payPwd);
            jsonObject.put("hasShortPwd", false);
            jsonObject.put("bizType", "withdraw");
            Card card = Card.getSelectedCard(DepositWithdrawController.selectedCardIndex);
            // Without a selected card, completeCardNo is left out rather than sent empty.
            if (card != null) {
                jsonObject.put("completeCardNo", card.cardNumber);
            }
            // With no listener the built object is discarded and nothing is sent; a JSONException
            // also stops before this point.
            if (view != null)
                view.handleResponse(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Builds the withdraw request for the full pay-password path: the card's quick-pay id and number
 * come from DepositWithdrawController.lastCheckIndex, and the amount comes from
 * BaseData.orderAmount, set by the withdraw screen. The password is put in as given, with
 * hasShortPwd false. The JSON goes to the fragment's onPay, and a JSON error is reported instead.
 */
package com.netease.epay.sdk.depositwithdraw.presenter;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.depositwithdraw.DepositWithdrawController;
import com.netease.epay.sdk.depositwithdraw.ui.IPayLong;
import com.netease.epay.sdk.depositwithdraw.ui.PayPwdFragment;

import org.json.JSONObject;

public class WithdrawPayPwdPresenter implements PayPwdFragment.IPayPwdPresenter {

    private IPayLong frag;

    public WithdrawPayPwdPresenter(IPayLong frag) {
        this.frag = frag;
    }

    @Override
    public void pay(String payPwd) {

        JSONObject data = new JSONObject();
        try {
            data.put("cardId", Card.getSelectedCardBankQuickPayId(DepositWithdrawController.lastCheckIndex));
            data.put("withDrawAmount", BaseData.orderAmount);
            data.put("challengeType", "paypwd");
            data.put("payPwd", payPwd);
            data.put("hasShortPwd", false);
            data.put("bizType", "withdraw");
            Card card = Card.getSelectedCard(DepositWithdrawController.lastCheckIndex);
            // completeCardNo is added only when a card exists at the selected index.
            if (card != null) {
                data.put("completeCardNo", card.cardNumber);
            }
            // With no fragment, the built data is dropped.
            if (frag != null) {
                frag.onPay(data);
            }
        } catch (Exception e) {
            ExceptionUtil.handleException(e, "EP0008_P");
        }
    }

}

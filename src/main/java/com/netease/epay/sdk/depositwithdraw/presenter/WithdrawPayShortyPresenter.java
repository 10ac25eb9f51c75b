/*
 * Builds the withdraw request when the short password input reaches its maximum length, so typing
 * the last digit starts the payment. Unlike the full-password path, the password goes through
 * DigestUtil.encode with the top bus, the factor from LogicUtil.getFactor is sent with it, and
 * hasShortPwd is true. The card and amount come from the same shared lastCheckIndex and
 * BaseData.orderAmount.
 */
package com.netease.epay.sdk.depositwithdraw.presenter;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.util.DigestUtil;
import com.netease.epay.sdk.base.util.ExceptionUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.depositwithdraw.DepositWithdrawController;
import com.netease.epay.sdk.depositwithdraw.ui.IPayShort;
import com.netease.epay.sdk.depositwithdraw.ui.PayShortyFragment;

import org.json.JSONObject;

public class WithdrawPayShortyPresenter implements PayShortyFragment.IPayShortyPresenter {

    private IPayShort frag;

    public WithdrawPayShortyPresenter(IPayShort frag) {
        this.frag = frag;
    }

    @Override
    public void maxLength(String shortPwd) {
        JSONObject data = new JSONObject();
        try {
            //public固定值
            data.put("payMethod", "quickpay");
            data.put("challengeType", "paypwd");
            data.put("payPwd", DigestUtil.encode(shortPwd, ControllerRouter.getTopBus()));
            data.put("shortPwdEncodeFactor", LogicUtil.getFactor(ControllerRouter.getTopBus()));

            //private
            data.put("hasShortPwd", true);
            data.put("bizType", "withdraw");
            data.put("withDrawAmount", BaseData.orderAmount);
            data.put("cardId", Card.getSelectedCardBankQuickPayId(DepositWithdrawController.lastCheckIndex));

            // completeCardNo is added only when a card exists at the selected index.
            Card card = Card.getSelectedCard(DepositWithdrawController.lastCheckIndex);
            if (card != null) {
                data.put("completeCardNo", card.cardNumber);
            }
            // Reached only if every put and the encoding succeed; any exception is reported and
            // onPay is not called.
            frag.onPay(data);
        } catch (Exception e) {
            ExceptionUtil.handleException(e, "EP0009_P");
        }
    }

}

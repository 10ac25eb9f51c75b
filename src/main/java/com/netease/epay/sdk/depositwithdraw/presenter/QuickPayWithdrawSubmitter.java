/*
 * Builds the withdrawal request for the short-password challenge (hasShortPwd true, payMethod
 * quickpay) and passes it to the view supplied at construction. Amount, card id and card number
 * are read from BaseData.orderAmount and the shared selected-card index at submit time.
 */
package com.netease.epay.sdk.depositwithdraw.presenter;

import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.util.DigestUtil;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.depositwithdraw.DepositWithdrawController;
import com.netease.epay.sdk.depositwithdraw.ui.JsonResultView;
import com.netease.epay.sdk.depositwithdraw.ui.ShortPwdFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickPayWithdrawSubmitter implements ShortPwdFragment.ShortPwdPresenter {

    private JsonResultView view;

    public QuickPayWithdrawSubmitter(JsonResultView view) {
        this.view = view;
    }

    @Override
    public void submit(String payPwd) {
        JSONObject data = new JSONObject();
        try {
            data.put("payMethod", "quickpay");
            data.put("challengeType", "paypwd");
            // The password is encoded with DigestUtil against the top controller bus. The factor
            // that LogicUtil derives from that same bus is sent alongside as shortPwdEncodeFactor.
            data.put("payPwd", DigestUtil.encode(payPwd, ControllerRouter.getTopBus()));
            data.put("shortPwdEncodeFactor", LogicUtil.getFactor(ControllerRouter.getTopBus()));
            data.put("hasShortPwd", true);
            data.put("bizType", "withdraw");
            data.put("withDrawAmount", BaseData.orderAmount);
            data.put("cardId", Card.getSelectedCardBankQuickPayId(DepositWithdrawController.selectedCardIndex));
            Card card = Card.getSelectedCard(DepositWithdrawController.selectedCardIndex);
            if (card != null) {
                data.put("completeCardNo", card.cardNumber);
            }

            // Reached only if every put succeeded; a JSONException prints its trace and nothing is
            // handed on.
            view.handleResponse(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

package com.netease.epay.sdk.pay.presenter;

import android.text.TextUtils;

import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base_card.presenter.CardBankDetailPresenter;
import com.netease.epay.sdk.base_card.ui.CardBankDetailFragment;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.ui.PayingActivity;

import org.json.JSONObject;

/**
 * The bank's sign page of the cashier's add-card path: the requests carry the bank style the
 * merchant asked for, and a card signed there becomes the card the order is paid with.
 */
public class PayCardBankDetailPresenter extends CardBankDetailPresenter {

    public PayCardBankDetailPresenter(CardBankDetailFragment host) {
        super(host);
    }

    @Override
    public JSONObject getJsonForCard() {
        JSONObject json = new JsonBuilder().addBizType().build();
        PayController payController = (PayController) ControllerRouter.getController("pay");
        if (payController != null && !TextUtils.isEmpty(payController.bankStyleId)) {
            LogicUtil.jsonPut(json, "bankStyleId", payController.bankStyleId);
        }
        return json;
    }

    @Override
    public void setShortPwd(String quickPayId) {
        PayController payController = (PayController) ControllerRouter.getController("pay");
        if (payController == null) {
            super.setShortPwd(quickPayId);
            return;
        }
        payController.quickPayId = quickPayId;
        PayingActivity.startActivity(actv);
    }
}

package com.netease.epay.sdk.card.presenter;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base_card.presenter.CardBankDetailPresenter;
import com.netease.epay.sdk.base_card.ui.CardBankDetailFragment;
import com.netease.epay.sdk.card.AddOrVerifyCardController;
import com.netease.epay.sdk.controller.ControllerRouter;

import org.json.JSONObject;

/** The bank's sign page of the card-only flow: a card signed there ends the card business. */
public class OnlyCardBankDetailPresenter extends CardBankDetailPresenter {

    public OnlyCardBankDetailPresenter(CardBankDetailFragment host) {
        super(host);
    }

    @Override
    public JSONObject getJsonForCard() {
        return AddOrVerifyCardController.getJsonObjForCard();
    }

    @Override
    public void setShortPwd(String quickPayId) {
        AddOrVerifyCardController controller = (AddOrVerifyCardController) ControllerRouter.getController("card");
        if (controller != null) {
            controller.deal(new BaseEvent("000000", quickPayId, actv));
        }
    }
}

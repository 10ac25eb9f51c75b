package com.netease.epay.sdk.card.presenter;

import android.text.TextUtils;

import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base_card.presenter.AddCardPresenter;
import com.netease.epay.sdk.base_card.ui.AddCardFragment;
import com.netease.epay.sdk.card.AddOrVerifyCardController;
import com.netease.epay.sdk.controller.ControllerRouter;

import org.json.JSONObject;

/** The bank list of the card-only flow: its requests carry the card business and the bank the caller asked for. */
public class OnlyAddCardPresenter extends AddCardPresenter {

    public OnlyAddCardPresenter(AddCardFragment host) {
        super(host);
    }

    @Override
    protected JSONObject getJsonForCard() {
        JSONObject json = AddOrVerifyCardController.getJsonObjForCard();
        AddOrVerifyCardController controller = (AddOrVerifyCardController) ControllerRouter.getController("card");
        if (controller != null && !TextUtils.isEmpty(controller.bankStyleId)) {
            LogicUtil.jsonPut(json, "bankStyleId", controller.bankStyleId);
        }
        String limitBankId = AddOrVerifyCardController.getLimitBankId();
        if (!TextUtils.isEmpty(limitBankId)) {
            LogicUtil.jsonPut(json, "limitBankId", limitBankId);
        }
        return json;
    }
}

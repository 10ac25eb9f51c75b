/*
 * Adapts the card-entry presenter to re-signing a card held by the "card" controller. It shows
 * that card's number tail, adds the card's quick-pay id to the request when the card is complete,
 * and checks that the entered number ends with the stored tail before the parent's validation
 * runs.
 */
package com.netease.epay.sdk.card.addcard;

import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.ui.OnlyMessageFragment;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.card.AddOrVerifyCardController;
import com.netease.epay.sdk.card.R;
import com.netease.epay.sdk.card.ui.ResignCardFragment;
import com.netease.epay.sdk.controller.ControllerRouter;

import org.json.JSONObject;

public class ResignCardPresenter extends CardPresenter {

    private Card card;

    public ResignCardPresenter(ResignCardFragment fragment) {
        super(fragment);

        AddOrVerifyCardController controller = (AddOrVerifyCardController) ControllerRouter.getController("card");
        if (controller != null) {
            card = controller.card;
        }

    }

    @Override
    protected void fillCardInfo() {
        super.fillCardInfo();
        if (card != null) {
            fragment.showCardTail(card.cardNoTail, card.cardComplete());
        }

    }

    @Override
    protected JSONObject buildRequestParams(String nextMethod) {
        JSONObject object = super.buildRequestParams(nextMethod);
        if (card != null && card.cardComplete()) {
            LogicUtil.jsonPut(object, "prefillQuickPayId", card.getBankQuickPayId());
        }
        return object;
    }

    @Override
    public void validateCardTail(String cardTail) {
        // With no card the tail stays null, so the check below passes every input on to the
        // parent.
        String cardNoTail = null;
        if (card != null) {
            cardNoTail = card.cardNoTail;
        }
        // The entered card number must end with the tail of the card being re-signed
        if (cardNoTail == null || cardTail.endsWith(cardNoTail)) {
            super.validateCardTail(cardTail);
        } else if (fragment != null && fragment.getFragmentManager() != null && !fragment.getFragmentManager().isDestroyed()) {
            OnlyMessageFragment onlyMessageFragment = OnlyMessageFragment.getInstance(
                    fragment.getString(R.string.epaysdk_resign_card_error_warming, cardNoTail));
            onlyMessageFragment.show(fragment.getFragmentManager(), "OnlyMessageFragment");
            fragment.setCardError(true);
        }

    }


}

package com.netease.epay.sdk.card.presenter;

import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.card.AddOrVerifyCardController;
import com.netease.epay.sdk.card.ui.OnlyAddCard2Fragment;
import com.netease.epay.sdk.controller.ControllerRouter;

import java.util.Map;

/**
 * The second page when a card the user has is signed again (type 8, or a card recommended in the
 * bank list): the card's bank is the one signed, and its sign id goes with the tracking.
 */
public class ResignCardSecondPresenter extends OnlyAddCardSecondPresenter {
    private final Card card;

    /** The card the caller asked to sign again (the card controller's). */
    public ResignCardSecondPresenter(OnlyAddCard2Fragment host) {
        this(host, currentReSignCard());
    }

    public ResignCardSecondPresenter(OnlyAddCard2Fragment host, Card card) {
        super(host);
        this.card = card;
        if (card != null && card.bankId != null) {
            bankId = card.bankId;
        }
    }

    private static Card currentReSignCard() {
        AddOrVerifyCardController controller = (AddOrVerifyCardController) ControllerRouter.getController("card");
        return controller == null ? null : controller.reSignCard;
    }

    @Override
    protected void trackData(Map<String, String> attrs) {
        if (card != null) {
            attrs.put("quickPayId", card.getBankQuickPayId());
        }
        super.trackData(attrs);
    }
}

/*
 * Shows the recommended bank list of the stand-alone add-card flow and builds its requests from
 * the card controller's JSON. After a choice it routes the same way as OnlyAddCardFragment for
 * ordinary banks. The re-sign path stores the recommended card on the shared "card" controller
 * before opening step 1, and showing this list again clears that card.
 */
package com.netease.epay.sdk.card.ui;

import com.netease.epay.sdk.base.ui.FullSdkFragment;
import com.netease.epay.sdk.base.model.SupportAddBank;
import com.netease.epay.sdk.base_card.ui.RecommendBankListFragment;
import com.netease.epay.sdk.card.AddOrVerifyCardController;
import com.netease.epay.sdk.card.biz.OnlyCardBankDetailHelper;
import com.netease.epay.sdk.controller.ControllerRouter;

import org.json.JSONObject;

public class OnlyRecommendBankListFragment extends RecommendBankListFragment {

    public static FullSdkFragment getInstance(String bankId) {
        OnlyRecommendBankListFragment recommendBankListFragment = new OnlyRecommendBankListFragment();
        return RecommendBankListFragment.setArguments(recommendBankListFragment, bankId);
    }

    @Override
    protected JSONObject getJsonForCard() {
        return AddOrVerifyCardController.getJsonObjForCard();
    }

    @Override
    protected void jumpToBankPage(SupportAddBank bank) {
        // The route is chosen only when hosted by AddCardActivity. Banks that support gate signing
        // go to the bank detail page through the helper; all others go straight to step 1.
        super.jumpToBankPage(bank);
        if (getContext() instanceof AddCardActivity) {
            if (bank.supportGateSign()) {
                new OnlyCardBankDetailHelper().jumpToCardBankDetail((AddCardActivity) getContext(), bank.toString());
            } else {
                ((AddCardActivity) getContext()).setContentFragment(new OnlyAddCard1Fragment());
            }
        }
    }

    @Override
    protected void jumpToReSignCardPage(SupportAddBank bank) {
        super.jumpToReSignCardPage(bank);
        AddOrVerifyCardController controller = (AddOrVerifyCardController) ControllerRouter.getController("card");
        if (controller != null && getContext() instanceof AddCardActivity) {
            // The card must be stored before step 1 opens, because OnlyAddCard2Fragment reads it
            // when choosing its presenter.
            controller.recommendReSignCard = bank.getRecommendCard();
            ((AddCardActivity) getContext()).setContentFragment(new OnlyAddCard1Fragment());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reshowing the list clears the stored card, so a later ordinary choice does not carry the
        // re-sign card into step 2.
        if (!hidden) {
            AddOrVerifyCardController controller = (AddOrVerifyCardController) ControllerRouter.getController("card");
            if (controller != null) {
                controller.recommendReSignCard = null;
            }
        }
    }
}

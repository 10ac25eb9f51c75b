/*
 * List of recommended banks in the payment flow. Inside CardPayActivity, a tapped bank goes to the
 * one-click gate-sign detail or to manual card entry. A re-sign choice goes to card entry with
 * add-card type 8. It shares PayData.nowPayChooser and the add-card type with PayAddCardFragment,
 * and resets both when shown again.
 */
package com.netease.epay.sdk.pay.ui.card;

import com.netease.epay.sdk.base.ui.FullSdkFragment;
import com.netease.epay.sdk.base.model.SupportAddBank;
import com.netease.epay.sdk.base_card.ui.RecommendBankListFragment;
import com.netease.epay.sdk.base_pay.PayData;

public class PayRecommendBankListFragment extends RecommendBankListFragment {

    public static FullSdkFragment getInstance(String recommendBankId) {
        PayRecommendBankListFragment fragment = new PayRecommendBankListFragment();
        return setArguments(fragment, recommendBankId);
    }

    @Override
    protected void jumpToBankPage(SupportAddBank bankItem) {
        super.jumpToBankPage(bankItem);
        if (getContext() instanceof CardPayActivity) {
            if(bankItem.supportGateSign()){
                ((CardPayActivity) getContext()).jumpToOneClickAddCardDetail(bankItem);
            }else{
                ((CardPayActivity) getContext()).setContentFragment(new PayAddCard1Fragment());
            }
        }
    }

    @Override
    protected void jumpToReSignCardPage(SupportAddBank bankItem) {
        super.jumpToReSignCardPage(bankItem);
        if (getActivity() instanceof CardPayActivity) {
            // Uses the same card-plus-type-8 pairing as PayAddCardFragment's recommended-card
            // path; onHiddenChanged reverses it.
            PayData.nowPayChooser = bankItem.getRecommendCard();
            ((CardPayActivity) getActivity()).setAddCardType(8);
            ((CardPayActivity) getActivity()).setContentFragment(new PayAddCard1Fragment());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Returning to the list clears the card chosen on the re-sign path and sets the add-card
        // type back to 0.
        if (!hidden && getActivity() instanceof CardPayActivity) {
            PayData.nowPayChooser = null;
            ((CardPayActivity) getActivity()).setAddCardType(0);
        }
    }
}

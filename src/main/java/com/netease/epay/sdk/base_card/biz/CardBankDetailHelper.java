package com.netease.epay.sdk.base_card.biz;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base_card.ui.AddCardDialogActivity;
import com.netease.epay.sdk.base_card.ui.CardBankDetailFragment;

/**
 * Opens the bank's sign page ({@link CardBankDetailFragment}) for a bank picked in the add-card
 * lists, over the list, in its dialog screen.
 */
public class CardBankDetailHelper {

    /** @param bankJson the picked bank (SupportAddBank as JSON) */
    public void jumpToCardBankDetail(FragmentActivity activity, String bankJson) {
        AddCardDialogActivity.startActivity(activity, (SdkFragment) getCardBankDetailFragment(bankJson));
    }

    /** The sign page of the bank; the flows put their own page here. */
    protected Fragment getCardBankDetailFragment(String bankJson) {
        return CardBankDetailFragment.getInstance(bankJson);
    }
}

package com.netease.epay.sdk.card.biz;

import androidx.fragment.app.Fragment;

import com.netease.epay.sdk.base_card.biz.CardBankDetailHelper;
import com.netease.epay.sdk.card.ui.OnlyCardBankDetailFragment;

/** Opens the bank's sign page of the card-only flow. */
public class OnlyCardBankDetailHelper extends CardBankDetailHelper {
    @Override
    protected Fragment getCardBankDetailFragment(String bankJson) {
        return OnlyCardBankDetailFragment.getInstance(bankJson);
    }
}

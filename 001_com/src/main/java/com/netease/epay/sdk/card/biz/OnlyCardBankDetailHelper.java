package com.netease.epay.sdk.card.biz;

import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base_card.biz.CardBankDetailHelper;
import com.netease.epay.sdk.card.ui.OnlyCardBankDetailFragment;

/** Opens the bank's sign page of the card-only flow. */
public class OnlyCardBankDetailHelper extends CardBankDetailHelper {
    @Override
    protected SdkFragment createFragment(String bankJson) {
        return (SdkFragment) OnlyCardBankDetailFragment.getInstance(bankJson);
    }
}

/*
 * Plugs the pay-flow PayCardBankDetailFragment, built from the bank id, into the shared
 * CardBankDetailHelper.
 */
package com.netease.epay.sdk.pay.biz;

import androidx.fragment.app.Fragment;

import com.netease.epay.sdk.base_card.biz.CardBankDetailHelper;
import com.netease.epay.sdk.pay.ui.card.PayCardBankDetailFragment;

/**
 * 支付中银行卡详情页辅助类
 */
public class PayCardBankDetailHelper extends CardBankDetailHelper {

    @Override
    protected Fragment getCardBankDetailFragment(String bankId) {
        return PayCardBankDetailFragment.getInstance(bankId);
    }
}

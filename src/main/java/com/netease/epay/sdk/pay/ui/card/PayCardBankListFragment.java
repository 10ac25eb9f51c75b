/*
 * Bank list screen for the pay flow. getInstance stores the bank list JSON under
 * "epay_bundle_bank_json" for the base class. Choosing a bank opens its detail step and records a
 * one-click add-card click.
 */
package com.netease.epay.sdk.pay.ui.card;

import android.os.Bundle;

import com.netease.epay.sdk.base.ui.FragmentLayoutActivity;
import com.netease.epay.sdk.base_card.ui.CardBankListFragment;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.pay.PayController;
import com.netease.epay.sdk.pay.biz.PayCardBankDetailHelper;

public class PayCardBankListFragment extends CardBankListFragment {

    public static PayCardBankListFragment getInstance(String cardBankListJson) {
        PayCardBankListFragment f = new PayCardBankListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("epay_bundle_bank_json", cardBankListJson);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected void jumpToCardBankDetail(String bankId) {
        // The cast requires the host activity to be a FragmentLayoutActivity.
        new PayCardBankDetailHelper().jumpToCardBankDetail((FragmentLayoutActivity) getActivity(), bankId);

        // 记录一键添加银行卡的点击
        PayController addCardController = (PayController) ControllerRouter.getController("pay");
        // The lookup yields null when no "pay" controller is registered, and then no click is
        // recorded.
        if (addCardController != null) {
            addCardController.recordOneClickAddCardClick();
        }
    }

}

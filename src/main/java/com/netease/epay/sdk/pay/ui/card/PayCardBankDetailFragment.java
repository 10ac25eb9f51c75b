/*
 * Pay variant of the bank detail screen: getInstance passes the bankStyleId through setArguments,
 * initPresenter installs PayCardBankDetailPresenter and records an enter-bind-card event tagged
 * noCardBind, and the next button reads 同意协议并立即付款.
 */
package com.netease.epay.sdk.pay.ui.card;

import androidx.fragment.app.Fragment;

import com.netease.epay.sdk.base_card.ui.CardBankDetailFragment;
import com.netease.epay.sdk.base_pay.biz.TrackEventBiz;
import com.netease.epay.sdk.pay.presenter.PayCardBankDetailPresenter;

public class PayCardBankDetailFragment extends CardBankDetailFragment {

    public static Fragment getInstance(String bankStyleId) {
        PayCardBankDetailFragment fragment = new PayCardBankDetailFragment();
        return setArguments(fragment, bankStyleId);
    }

    @Override
    protected void initPresenter() {
        presenter = new PayCardBankDetailPresenter(this);
        new TrackEventBiz().enterBindCard(getActivity(), "noCardBind");
    }

    @Override
    protected String getBtnNextText() {
        return "同意协议并立即付款";
    }

}

package com.netease.epay.sdk.wallet.ui;

import com.netease.epay.sdk.base_pay.model.BalanceInfo;
import com.netease.epay.sdk.wallet.AccountDetailHolder;
import com.netease.epay.sdk.wallet.model.CBGAccountDetail;

/** The account detail page for the CBG wallet (channel 1), read from AccountDetailHolder.cbgAccountDetail. */
public class CBGAccountDetailActivity extends AccountDetailActivity {

    @Override
    protected String getAccountTitle() {
        return "商户钱包余额（元）";
    }

    @Override
    protected BalanceInfo getBalanceInfo() {
        CBGAccountDetail detail = AccountDetailHolder.cbgAccountDetail;
        return detail == null ? null : detail.balanceInfo;
    }

    @Override
    protected String getCardCount() {
        CBGAccountDetail detail = AccountDetailHolder.cbgAccountDetail;
        return detail == null ? null : detail.cardCount;
    }

    @Override
    protected boolean isAllowCharge() {
        return AccountDetailHolder.cbgAccountDetail != null;
    }

    @Override
    protected int channelOf() {
        return 1;
    }
}

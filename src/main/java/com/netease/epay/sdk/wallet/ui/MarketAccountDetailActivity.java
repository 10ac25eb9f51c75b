package com.netease.epay.sdk.wallet.ui;

import com.netease.epay.sdk.base_pay.model.BalanceInfo;
import com.netease.epay.sdk.wallet.AccountDetailHolder;
import com.netease.epay.sdk.wallet.model.MarketAccountDetail;

/** The account detail page for the Market wallet (channel 3), read from AccountDetailHolder.marketAccountDetail. */
public class MarketAccountDetailActivity extends AccountDetailActivity {

    @Override
    protected String getAccountTitle() {
        return "市场钱包余额（元）";
    }

    @Override
    protected BalanceInfo getBalanceInfo() {
        MarketAccountDetail detail = AccountDetailHolder.marketAccountDetail;
        return detail == null ? null : detail.balanceInfo;
    }

    @Override
    protected String getCardCount() {
        MarketAccountDetail detail = AccountDetailHolder.marketAccountDetail;
        return detail == null ? null : detail.cardCount;
    }

    @Override
    protected boolean isAllowCharge() {
        return AccountDetailHolder.marketAccountDetail != null;
    }

    @Override
    protected int channelOf() {
        return 3;
    }
}

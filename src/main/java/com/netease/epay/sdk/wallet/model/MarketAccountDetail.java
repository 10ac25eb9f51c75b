package com.netease.epay.sdk.wallet.model;

import com.netease.epay.sdk.base.model.FingerprintStatus;
import com.netease.epay.sdk.base_pay.model.BalanceInfo;

import java.io.Serializable;

/** The market wallet's account detail ("get_market_balance.htm"). */
public class MarketAccountDetail extends FingerprintStatus implements Serializable {
    public boolean hasShortPwd;
    public boolean hasProtectPhone;
    public String maskProtectPhone;
    public BalanceInfo balanceInfo;
    public String cardCount;
}

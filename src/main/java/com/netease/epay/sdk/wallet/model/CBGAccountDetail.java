package com.netease.epay.sdk.wallet.model;

import com.netease.epay.sdk.base.model.FingerprintStatus;
import com.netease.epay.sdk.base_pay.model.BalanceInfo;

import java.io.Serializable;

/** The merchant (CBG) wallet's account detail ("get_merchant_wallet_balance.htm", walletType CBG_WALLET). */
public class CBGAccountDetail extends FingerprintStatus implements Serializable {
    public boolean hasShortPwd;
    public boolean hasProtectPhone;
    public String maskProtectPhone;
    public BalanceInfo balanceInfo;
    public String cardCount;
}

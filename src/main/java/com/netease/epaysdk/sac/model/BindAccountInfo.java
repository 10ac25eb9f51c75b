package com.netease.epaysdk.sac.model;

import androidx.annotation.Keep;

import com.netease.epay.sdk.base.model.SignAgreementInfo;

import java.util.List;

/**
 * The answer of query_account_bind_info.htm: whether the user's URS account is bound to a pay
 * account already, the pay accounts it may be bound to, the mobile number a new pay account can be
 * registered with, and the agreements that registering signs.
 */
@Keep
public class BindAccountInfo {
    @Keep
    public boolean bindUrsAccountFlag;
    @Keep
    public List<PayAccount> payAccounts;
    @Keep
    public MobileAccountInfo mobileAccountInfo;
    @Keep
    public List<SignAgreementInfo> registerAgreements;

    public boolean hasPayAccounts() {
        return payAccounts != null && !payAccounts.isEmpty();
    }

    public boolean hasMobileAccount() {
        return mobileAccountInfo != null && mobileAccountInfo.mobileEncrypt != null;
    }
}

/*
 * Plain holder for an account to bind, its selection state and an attached HomeData.
 */
package com.netease.epay.sdk.base_pay.model;

public class BindAccount {
    public String toBindAccount;
    public String toBindAccountName;
    public String toBindCoreAccountId;
    public String toBindCoreAccountType;
    public boolean selected;

    //用于控制是否展开默认支付方式
    public boolean expandPayMethod = true;
    public HomeData homeData;
}

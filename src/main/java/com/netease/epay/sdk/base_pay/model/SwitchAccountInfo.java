/*
 * Fixed chooser entry that offers to switch to another paying account. It always reports usable,
 * shows a constant title and a bundled default icon, and returns null or false for the coupon,
 * description, icon URL, label, signature and password-free limit.
 */
package com.netease.epay.sdk.base_pay.model;

import com.netease.epay.sdk.base.model.BaseVerifyPolicy;
import com.netease.epay.sdk.base.model.IPayChooser;
import com.netease.epay.sdk.base_pay.R;

import java.util.ArrayList;

public class SwitchAccountInfo implements IPayChooser {
    @Override
    public String getTitle() {
        return "切换付款账号支付";
    }

    @Override
    public String getCouponInfo() {
        return null;
    }

    @Override
    public String getDesp() {
        return null;
    }

    @Override
    public boolean isUsable() {
        return true;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public int getIconDefaultRes() {
        return R.drawable.epaysdk_icon_switch_account;
    }

    @Override
    public String getLabel() {
        return null;
    }


    @Override
    public boolean passwordFreePaymentLimitCoupon() {
        return false;
    }

    @Override
    public boolean needPaySignature() {
        return false;
    }

    @Override
    public ArrayList<BaseVerifyPolicy> getBaseVerifyPolicy() {
        return null;
    }

    /**
     * No state is kept, so the argument is dropped and getBaseVerifyPolicy still returns null
     * afterwards.
     */
    @Override
    public void setBaseVerifyPolicy(ArrayList<BaseVerifyPolicy> baseVerifyPolicy) {}
}

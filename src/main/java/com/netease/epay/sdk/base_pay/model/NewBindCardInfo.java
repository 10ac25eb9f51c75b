/*
 * Payment option for paying with a newly bound card. The title comes from a string resource, and
 * usability is isEnable's check that useable equals USEABLE. msg and couponInfo supply the
 * description and the coupon text. passwordFreePaymentLimit answers
 * passwordFreePaymentLimitCoupon, and the remaining IPayChooser methods return null or false.
 */
package com.netease.epay.sdk.base_pay.model;

import com.netease.epay.sdk.base.model.BaseVerifyPolicy;
import com.netease.epay.sdk.base.model.IPayChooser;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base_pay.R;

import java.util.ArrayList;

public class NewBindCardInfo implements IPayChooser {
    public String msg;
    public String useable;
    public String couponInfo;
    public boolean passwordFreePaymentLimit;

    @Override
    public String getTitle() {
        // Unlike AliPayInfo, there is no fallback: whatever the resource lookup returns is used.
        return LogicUtil.getStringByRes(R.string.epaysdk_pay_with_new_card);
    }

    @Override
    public boolean isUsable() {
        // Delegates to the public isEnable, so both methods always agree.
        return isEnable();
    }

    public boolean isEnable() {
        return "USEABLE".equals(useable);
    }

    @Override
    public String getDesp() {
        return msg;
    }

    @Override
    public String getCouponInfo() {
        return couponInfo;
    }

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public int getIconDefaultRes() {
        return R.drawable.epaysdk_icon_card_pay;
    }

    @Override
    public boolean needPaySignature() {
        return false;
    }

    @Override
    public boolean passwordFreePaymentLimitCoupon() {
        // The only boolean check here that comes from data rather than a constant.
        return passwordFreePaymentLimit;
    }

    @Override
    public ArrayList<BaseVerifyPolicy> getBaseVerifyPolicy() {
        return null;
    }

    @Override
    public void setBaseVerifyPolicy(ArrayList<BaseVerifyPolicy> baseVerifyPolicy) {

    }
}

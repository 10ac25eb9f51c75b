/*
 * Payment option for paying through a bound account, built from JSON by Gson names. The title is
 * the server-sent bindAccountContent, usability requires useable to equal USEABLE, msg is the
 * description and a bundled drawable is the icon. The remaining IPayChooser methods return null or
 * false, and the policy setter stores nothing.
 */
package com.netease.epay.sdk.base_pay.model;

import com.google.gson.annotations.SerializedName;
import com.netease.epay.sdk.base.model.BaseVerifyPolicy;
import com.netease.epay.sdk.base.model.IPayChooser;
import com.netease.epay.sdk.base_pay.R;

import java.util.ArrayList;

public class BindAccountInfo implements IPayChooser {
    @SerializedName("useable")
    public String useable;
    @SerializedName("bindAccountContent")
    public String bindAccountContent;
    @SerializedName("msg")
    public String msg;

    @Override
    public String getTitle() {
        // There is no fallback, so a missing bindAccountContent gives a null title, unlike
        // AliPayInfo's fixed name.
        return bindAccountContent;
    }

    @Override
    public boolean isUsable() {
        // This is an exact, case-sensitive match; null or any other value means unusable.
        return "USEABLE".equals(useable);
    }

    @Override
    public String getDesp() {
        return msg;
    }

    @Override
    public String getCouponInfo() {
        return null;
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
        return R.drawable.epaysdk_icon_bind_account_pay;
    }

    @Override
    public boolean needPaySignature() {
        return false;
    }

    @Override
    public boolean passwordFreePaymentLimitCoupon() {
        return false;
    }

    @Override
    public ArrayList<BaseVerifyPolicy> getBaseVerifyPolicy() {
        return null;
    }

    @Override
    public void setBaseVerifyPolicy(ArrayList<BaseVerifyPolicy> baseVerifyPolicy) {

    }
}

/*
 * Abstract base for split payment options read from JSON. It leaves getTitle to subclasses. It
 * takes usability from the usable field and uses msg as the description. The other IPayChooser
 * methods shown return null, zero or false, and subclasses may replace the icon.
 */
package com.netease.epay.sdk.base_pay.model;

import com.google.gson.annotations.SerializedName;
import com.netease.epay.sdk.base.model.BaseVerifyPolicy;
import com.netease.epay.sdk.base.model.IPayChooser;

import java.util.ArrayList;

public abstract class BaseSplitInfo implements IPayChooser {

    /**
     * The JSON key is usable, while isUsable compares its value against USEABLE. A missing key or
     * any other value makes the option unusable.
     */
    @SerializedName("usable")
    public String usable;
    @SerializedName("msg")
    public String msg;
    @SerializedName("redirectUrl")
    public String redirectUrl;


    @Override
    public boolean isUsable() {
        return "USEABLE".equals(usable);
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

    /**
     * Zero is not a valid Android resource id, so it means no drawable. LargeAmountPayInfo
     * overrides this method.
     */
    @Override
    public int getIconDefaultRes() {
        return 0;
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

    /**
     * Nothing is stored, so getBaseVerifyPolicy stays null for every subclass that does not
     * override both methods.
     */
    @Override
    public void setBaseVerifyPolicy(ArrayList<BaseVerifyPolicy> baseVerifyPolicy) {

    }
}

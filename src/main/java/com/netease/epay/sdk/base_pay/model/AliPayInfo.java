/*
 * Alipay payment option filled from JSON through Gson field names. It implements IPayChooser and
 * shows a localized title with a fixed fallback. It is usable only when useable equals USEABLE and
 * uses msg as its description. Coupon, label, icon URL and verify policy all return null, and both
 * boolean checks return false.
 */
package com.netease.epay.sdk.base_pay.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.netease.epay.sdk.base.model.BaseVerifyPolicy;
import com.netease.epay.sdk.base.model.IPayChooser;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base_pay.R;

import java.util.ArrayList;

public class AliPayInfo implements IPayChooser {
    @SerializedName("useable")
    public String useable;
    @SerializedName("msg")
    public String msg;
    @SerializedName("fold")
    public boolean fold;

    @SerializedName("unionxOrderUrl")
    public String unionxOrderUrl;

    @SerializedName("unionxQueryOrderStateUrl")
    public String unionxQueryOrderStateUrl;

    @Override
    public String getTitle() {
        String aliPayName = LogicUtil.getStringByRes(R.string.epaysdk_pay_alipay);
        // When the string resource resolves to null or empty, the hard-coded name is used, so the
        // title is never empty.
        if (TextUtils.isEmpty(aliPayName)) {
            aliPayName = "支付宝";
        }
        return aliPayName;
    }


    @Override
    public boolean isUsable() {
        // This is an exact, case-sensitive match: null or any other value means not usable.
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
        // With getIconUrl returning null, this bundled drawable is the only icon source the class
        // provides.
        return R.drawable.epaysdk_icon_alipay;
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
     * No state is kept, so getBaseVerifyPolicy returns null whatever is passed here.
     */
    @Override
    public void setBaseVerifyPolicy(ArrayList<BaseVerifyPolicy> baseVerifyPolicy) {

    }
}

/*
 * Holds the wechat-pay option as Gson fills it and exposes it to a payment chooser through
 * IPayChooser; the one computed value is the label, a channel-fee notice shown only when realFee
 * parses as a positive decimal.
 */
package com.netease.epay.sdk.base_pay.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.netease.epay.sdk.base.model.IPayChooser;
import com.netease.epay.sdk.base_pay.R;

import java.math.BigDecimal;

public class WechatPayInfo implements IPayChooser {
    @SerializedName("useable")
    public String useable;
    @SerializedName("msg")
    public String msg;
    @SerializedName("fold")
    public boolean fold;
    @SerializedName("realFee")
    public String realFee;
    @SerializedName("promotionFee")
    public String promotionFee;

    @Override
    public boolean isUsable() {
        return "USEABLE".equals(useable);
    }

    @Override
    public String getTitle() {
        return "微信支付";
    }

    @Override
    public String getLabel() {
        // With realFee "0.50" the label shows "0.50" exactly as received; "0", "-1", empty, null
        // or unparseable text such as "abc" all give null, and a parse failure only prints a stack
        // trace.
        if (!TextUtils.isEmpty(realFee)) {
            BigDecimal realFeeBigDec = null;
            try {
                realFeeBigDec = new BigDecimal(realFee);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // compareTo ignores scale, so "0.00" also counts as zero.
            if (realFeeBigDec != null && realFeeBigDec.compareTo(new BigDecimal("0")) > 0) {
                return String.format("收取通道费%s元", realFee);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public String getDesp() {
        return msg;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public int getIconDefaultRes() {
        return R.drawable.epaysdk_icon_wechat;
    }
}

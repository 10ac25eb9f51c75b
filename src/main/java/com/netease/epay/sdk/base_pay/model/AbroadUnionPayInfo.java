/*
 * Overseas UnionPay online payment option, filled by Gson from JSON fields of the same names. It
 * has a fixed label and title, a description taken from msg, and only a local icon.
 */
package com.netease.epay.sdk.base_pay.model;

import com.google.gson.annotations.SerializedName;
import com.netease.epay.sdk.base.model.IPayChooser;
import com.netease.epay.sdk.base_pay.R;

//海外银联Ebank
public class AbroadUnionPayInfo implements IPayChooser {
    @SerializedName("fold")
    public boolean fold;
    @SerializedName("useable")
    public String useable;
    @SerializedName("bankId")
    public String bankId;
    @SerializedName("msg")
    public String msg;

    /**
     * Usable only when useable is exactly "USEABLE"; null or any other value makes the option
     * unusable.
     */
    @Override
    public boolean isUsable() {
        return "USEABLE".equals(useable);
    }

    @Override
    public String getLabel() {
        return "仅支持海外银行卡";
    }

    @Override
    public int getIconDefaultRes() {
        return R.drawable.epaysdk_icon_union_abroad_pay;
    }

    @Override
    public String getDesp() {
        return msg;
    }

    @Override
    public String getTitle() {
        return "银联在线支付";
    }

    @Override
    public String getIconUrl() {
        return null;
    }

}

/*
 * Holds the union-pay option as Gson fills it from the annotated field names, and exposes it to a
 * payment chooser through IPayChooser: a fixed Chinese title, msg as the description, no label or
 * icon URL, and a bundled drawable as the icon.
 */
package com.netease.epay.sdk.base_pay.model;

import com.google.gson.annotations.SerializedName;
import com.netease.epay.sdk.base.model.IPayChooser;
import com.netease.epay.sdk.base_pay.R;

public class UnionPayInfo implements IPayChooser {
    @SerializedName("advertising")
    public String advertising;
    @SerializedName("useable")
    public String useable;
    @SerializedName("msg")
    public String msg;
    @SerializedName("fold")
    public boolean fold;

    /**
     * Usable only on an exact, case-sensitive match with "USEABLE"; a null or lowercase value
     * gives false.
     */
    @Override
    public boolean isUsable() {
        return "USEABLE".equals(useable);
    }

    @Override
    public String getTitle() {
        return "云闪付支付";
    }

    @Override
    public String getLabel() {
        return null;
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
        return R.drawable.epaysdk_icon_union;
    }
}

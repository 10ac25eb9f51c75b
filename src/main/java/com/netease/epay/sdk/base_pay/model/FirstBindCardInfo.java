package com.netease.epay.sdk.base_pay.model;

/** A bank the account may bind a first card of and pay with at once, shown in the pay method list. */
public class FirstBindCardInfo extends NewBindCardInfo {
    public String bankId;
    public String bankName;
    public String bankStyleId;
    public String iconUrl;
    /** The bank signs the card on its own page (gate sign). */
    public boolean supportGateSign;

    @Override
    public String getTitle() {
        return String.format("添加%s", this.bankName);
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }
}

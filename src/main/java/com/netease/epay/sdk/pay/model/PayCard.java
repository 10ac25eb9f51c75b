/*
 * Adapts a Card for the payment chooser by adding an optional bank points record and overriding
 * the link text, description and description visibility. getDesp and showDesc both depend on
 * whether the points record has been set through setJifen, so it should be set before the chooser
 * reads them.
 */
package com.netease.epay.sdk.pay.model;

import android.os.Parcel;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.model.IPayChooserExpand;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base_pay.listener.PayChooserLinkListener;
import com.netease.epay.sdk.pay.R;
import com.netease.epay.sdk.train.model.BankJifenDto;

public class PayCard extends Card implements IPayChooserExpand, PayChooserLinkListener {

    /**
     * Compared against the inherited useable value to decide whether the card shows a
     * forward-resolve link.
     */
    public static final String USABLE_RESIGN = "QUICKPAY_PLATFORM_NOT_SUPPORT_PAYGATE";
    @Expose(deserialize = false, serialize = false)
    private BankJifenDto dto;

    private PayCard(Parcel in) {
        super(in);
    }

    @Override
    public int getLinkTextRes() {
        if (USABLE_RESIGN.equals(useable)) {
            return R.string.epaysdk_forward_resolve;
        }
        // Returning 0 means no link text resource for any other useable value.
        return 0;
    }

    public BankJifenDto getJifen() {
        return dto;
    }

    public void setJifen(BankJifenDto dto) {
        this.dto = dto;
    }

    @Override
    public String getDesp() {
        // For example, a usable card with a points record whose deduction amount is non-empty gets
        // the points description; an empty deduction amount falls back to the base description.
        if (isUsable() && dto != null && !TextUtils.isEmpty(dto.getDeductionAmount())) {
            return LogicUtil.getStringByRes(R.string.epaysdk_pay_chooser_jifen_desp,
                    LogicUtil.getSplitNum(dto.getBankJifenAmount()), dto.getDeductionAmount());
        }
        return super.getDesp();
    }

    @Override
    public boolean showDesc() {
        // The description shows for every unusable card, and for a usable one only once a points
        // record is attached.
        return !isUsable() || dto != null;
    }
}

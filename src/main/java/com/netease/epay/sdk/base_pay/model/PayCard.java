package com.netease.epay.sdk.base_pay.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.model.IPayChooserExpand;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base_pay.listener.PayChooserLinkListener;
import com.netease.epay.sdk.pay.R;

/** A bound card as the cashier lists it: a card that may also pay part of the order with the bank's points. */
public class PayCard extends Card implements IPayChooserExpand, PayChooserLinkListener {
    public static final String USABLE_RESIGN = "QUICKPAY_PLATFORM_NOT_SUPPORT_PAYGATE";
    @Expose(deserialize = false, serialize = false)
    private transient BankJifenDto jifen;

    public BankJifenDto getJifen() {
        return jifen;
    }

    public void setJifen(BankJifenDto jifen) {
        this.jifen = jifen;
    }

    @Override
    public int getLinkTextRes() {
        // Only this reason code gets a link text; 0 means no link.
        if (USABLE_RESIGN.equals(useable)) {
            return R.string.epaysdk_forward_resolve;
        }
        return 0;
    }

    @Override
    public String getDesp() {
        // The bank points text needs a usable card, attached points data and a non-empty deduction amount.
        if (isUsable() && jifen != null && !TextUtils.isEmpty(jifen.getDeductionAmount())) {
            return LogicUtil.getStringByRes(R.string.epaysdk_pay_chooser_jifen_desp,
                    LogicUtil.getSplitNum(jifen.getBankJifenAmount()), jifen.getDeductionAmount());
        }
        return super.getDesp();
    }

    @Override
    public boolean showDesc() {
        // Unusable cards always show a description; usable ones only when points data is attached.
        return !isUsable() || jifen != null;
    }
}

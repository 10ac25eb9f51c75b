/*
 * Bank-transfer split option; only its fixed title and its own drawable differ from BaseSplitInfo.
 */
package com.netease.epay.sdk.base_pay.model;

import com.netease.epay.sdk.base_pay.R;

public class LargeAmountPayInfo extends BaseSplitInfo {
    @Override
    public String getTitle() {
        return "银行转账";
    }

    @Override
    public int getIconDefaultRes() {
        return R.drawable.epaysdk_icon_split_large_pay;
    }
}

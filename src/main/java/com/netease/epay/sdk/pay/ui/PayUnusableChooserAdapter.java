/*
 * Chooser adapter that behaves like PayChooserAdapter except that showUnusablePayMethod returns
 * true, so the list also includes unusable pay methods.
 */
package com.netease.epay.sdk.pay.ui;

import android.content.Context;

/**
 * 展示包含不可用支付方式的支付器列表
 */
public class PayUnusableChooserAdapter extends PayChooserAdapter {

    public PayUnusableChooserAdapter(Context context) {
        super(context);
    }

    @Override
    protected boolean showUnusablePayMethod() {
        return true;
    }
}

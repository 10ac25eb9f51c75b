package com.netease.epay.sdk.pay.ui;

import android.content.Context;

/** The chooser's list of the cards the merchant recommends binding for this order (PayData.specificCardInfos). */
public class PaySpecificCardChooserAdapter extends PayChooserAdapter {

    public PaySpecificCardChooserAdapter(Context context) {
        super(context);
    }

    @Override
    protected void prepareData() {
        addSpecificCardInfo();
    }
}

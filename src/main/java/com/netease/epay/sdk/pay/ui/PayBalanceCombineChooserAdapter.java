/*
 * A list adapter for the combined-payment chooser, filled once at construction from PayData
 * statics: the balance entry first, then the combination cards. Which row shows as selected
 * depends on a stored copy of PayData.combineQuickPayId. A card matches on its quick pay id, and
 * the balance entry matches when the id is null.
 */
package com.netease.epay.sdk.pay.ui;

import android.content.Context;

import com.netease.epay.sdk.base.model.Card;
import com.netease.epay.sdk.base.model.IPayChooser;
import com.netease.epay.sdk.base_pay.PayData;
import com.netease.epay.sdk.base_pay.model.BalanceInfo;

public class PayBalanceCombineChooserAdapter extends PayChooserAdapter {
    private String quickPayId;

    public PayBalanceCombineChooserAdapter(Context context) {
        super(context);
        // Read only here, so later writes to PayData.combineQuickPayId don't change this adapter's
        // selection; the fragment builds a new adapter each time its view is created.
        quickPayId = PayData.combineQuickPayId;
        if (PayData.combineBalanceInfo != null) {
            datas.add(PayData.combineBalanceInfo);
        }
        if (PayData.combineCardInfos != null && PayData.combineCardInfos.size() > 0) {
            datas.addAll(PayData.combineCardInfos);
        }
    }

    @Override
    protected boolean isPaySelected(IPayChooser data) {
        if(data instanceof Card){
            if(quickPayId!=null && quickPayId.equals(((Card) data).getBankQuickPayId())){
                return true;
            }
        }else if(data instanceof BalanceInfo){
            if(quickPayId==null){
                return true;
            }
        }
        return false;
    }

    @Override
    protected void prepareData() {
    }
}

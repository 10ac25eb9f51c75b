/*
 * Lists wallet payment records page by page through BaseListView, with rows built by
 * WalletPaymentItem.parseList from the response's "wallet_details" array.
 */
package com.netease.xyqcbg.equiplist;

import android.content.Context;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.adapter.WalletPaymentAdapter;
import com.netease.cbg.models.WalletPaymentItem;

import java.util.List;

import org.json.JSONObject;

public class WalletPaymentListView extends BaseListView<WalletPaymentItem> {
    public static Thunder patchThunder;

    public WalletPaymentListView(Context context, WalletPaymentAdapter adpater) {
        // Starts with no request parameters, so setRequestParams is needed before loadPage.
        super(context, adpater);
    }

    @Override
    protected List<WalletPaymentItem> parseList(JSONObject jsonObject) {
        if (patchThunder != null) {
            Class[] argTypes = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{jsonObject}, argTypes, this, patchThunder, false, 7813)) {
                return (List) ThunderUtil.drop(new Object[]{jsonObject}, argTypes, this, patchThunder, false, 7813);
            }
        }

        // If wallet_details is missing or is not an array, optJSONArray passes null to the parser.
        return WalletPaymentItem.parseList(jsonObject.optJSONArray("wallet_details"));
    }
}

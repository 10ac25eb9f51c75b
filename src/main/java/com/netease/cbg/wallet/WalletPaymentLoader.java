/*
 * List view whose parseList turns a JSON result into WalletPaymentItem entries, so that
 * BaseListView can show them through the given WalletPaymentAdapter.
 */
package com.netease.cbg.wallet;

import android.content.Context;

import com.netease.cbg.adapter.WalletPaymentAdapter;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.WalletPaymentItem;
import com.netease.xyqcbg.equiplist.BaseListView;

import java.util.List;

import org.json.JSONObject;

public class WalletPaymentLoader extends BaseListView<WalletPaymentItem> {
    public static Thunder thunder;

    public WalletPaymentLoader(Context context, WalletPaymentAdapter adapter) {
        super(context, adapter);
    }

    @Override
    protected List<WalletPaymentItem> parseList(JSONObject result) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{result}, argTypes, this, thunder, false, 4615)) {
                return (List<WalletPaymentItem>) ThunderUtil.drop(new Object[]{result}, argTypes, this, thunder, false, 4615);
            }
        }
        return WalletPaymentItem.parseList(result.optJSONArray("wallet_details"));
    }

}

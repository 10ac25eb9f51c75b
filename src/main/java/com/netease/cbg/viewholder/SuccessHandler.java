/*
 * Collect-request callback tied to an EquipInfoBuyerViewHelper. After the inherited success
 * handling runs, it asks the helper whether on-sale protection applies. If it does, it installs
 * the helper's buy click handler as its custom click listener.
 */
package com.netease.cbg.viewholder;

import android.app.Activity;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

import org.json.JSONObject;

public class SuccessHandler extends EquipInfoBuyerViewHelper.CollectRequest {
    public static Thunder thunder;
    final EquipInfoBuyerViewHelper outer;

    @Override
    public void onSuccess(JSONObject product) {
        if (thunder != null) {
            Class[] cs = {JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{product}, cs, this, thunder, false, 19978)) {
                ThunderUtil.dropVoid(new Object[]{product}, cs, this, thunder, false, 19978);
                return;
            }
        }
        ThunderUtil.canTrace(19978);
        // Parent handling runs before the protection check, so the listener swap comes after it.
        super.onSuccess(product);
        if (EquipInfoBuyerViewHelper.checkOnsaleProtection(this.outer)) {
            EquipInfoBuyerViewHelper.setCustomClickListener(this.outer, EquipInfoBuyerViewHelper.getBuyClickHandlerStatic(this.outer));
        }
    }

    SuccessHandler(EquipInfoBuyerViewHelper outer, Activity activityWrapper, String fromView) {
        // outer.super binds outer as the enclosing instance of the inner CollectRequest; the same
        // reference is kept for onSuccess.
        outer.super(activityWrapper, fromView);
        this.outer = outer;
    }
}

/*
 * Collect or uncollect callback for EquipDetailBuyHolder. It runs the inherited success handling
 * first, then rebuilds the holder's protection click listener while the item is in on-sale
 * protection.
 */
package com.netease.cbg.viewholder;

import android.app.Activity;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

import org.json.JSONObject;

public class CollectRefreshCallback extends EquipDetailBuyHolder.CollectRequest {
    public static Thunder thunderState;
    final EquipDetailBuyHolder holder;

    CollectRefreshCallback(EquipDetailBuyHolder equipDetailBuyHolder, Activity context, String action) {
        // CollectRequest is a non-static inner class, so its constructor needs the enclosing
        // holder instance, supplied through this qualified super call.
        equipDetailBuyHolder.super(context, action);
        this.holder = equipDetailBuyHolder;
    }

    @Override
    public void onSuccess(JSONObject data) {
        if (thunderState != null) {
            Class[] argTypes = new Class[]{JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{data}, argTypes, (Object) this, thunderState, false, (int) 3591)) {
                ThunderUtil.dropVoid(new Object[]{data}, argTypes, (Object) this, thunderState, false, (int) 3591);
                return;
            }
        }
        super.onSuccess(data);
        // createProtectionClickListener picks its dialog from the collected flag that
        // super.onSuccess has just flipped, so it must run after it. The status area and bargain
        // button read statusClickListener when clicked, so replacing the field is enough.
        if (this.holder.isOnsaleProtection()) {
            this.holder.statusClickListener = this.holder.createProtectionClickListener();
        }
    }
}

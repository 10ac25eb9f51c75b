/*
 * Handles a click on one entrance cell. If the entrance's judge_select flag is set, it calls
 * checkAndLogin on the helper's context with an EntrySelectRunnable that dispatches the same
 * entrance. Otherwise it dispatches the entrance to the helper straight away.
 */
package com.netease.cbg.product.dhxy;

import android.view.View;

import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.HomeEntrance;

public class EntranceClickListener implements View.OnClickListener {
    public static Thunder thunder;
    final BuyerSellerTabEntranceHelper helper;
    final HomeEntrance entrance;

    EntranceClickListener(BuyerSellerTabEntranceHelper helper, HomeEntrance entrance) {
        this.helper = helper;
        this.entrance = entrance;
    }

    @Override
    public void onClick(View v) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 21673)) {
                ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 21673);
                return;
            }
        }
        ThunderUtil.canTrace(21673);
        // The context is cast to CbgBaseActivity here, so the helper must have been built on one
        // for judge_select entrances.
        if (this.entrance.judge_select) {
            ((CbgBaseActivity) BuyerSellerTabEntranceHelper.getContext(this.helper)).checkAndLogin(new EntrySelectRunnable(this));
        } else {
            BuyerSellerTabEntranceHelper.dispatchEntryClick(this.helper, this.entrance);
        }
    }
}

/*
 * Deferred form of an entrance click: when run, it dispatches the entrance stored in its
 * EntranceClickListener to that listener's helper. This is the same call the listener makes
 * directly for entrances without judge_select.
 */
package com.netease.cbg.product.dhxy;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public class EntrySelectRunnable implements Runnable {
    public static Thunder thunder;
    final EntranceClickListener clickListener;

    EntrySelectRunnable(EntranceClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        if (thunder != null) {
            Class[] argTypes = null;
            if (ThunderUtil.canDrop(new Object[]{}, argTypes, this, thunder, false, 21672)) {
                ThunderUtil.dropVoid(new Object[]{}, argTypes, this, thunder, false, 21672);
                return;
            }
        }
        ThunderUtil.canTrace(21672);
        // Helper and entrance are read from the listener at run time; both are final, so they
        // still match the cell that was clicked.
        BuyerSellerTabEntranceHelper.dispatchEntryClick(this.clickListener.helper, this.clickListener.entrance);
    }
}

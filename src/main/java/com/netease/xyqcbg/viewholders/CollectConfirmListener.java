/*
 * Confirm-button listener for the level tip dialog raised by CheckCollectNumCallback. It resumes
 * the collect through that callback's view holder, using the flags the callback kept.
 */
package com.netease.xyqcbg.viewholders;

import android.content.DialogInterface;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public class CollectConfirmListener implements DialogInterface.OnClickListener {
    public static Thunder thunder;

    final CheckCollectNumCallback outer;

    CollectConfirmListener(CheckCollectNumCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (thunder != null) {
            Class[] cs = {DialogInterface.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, cs, this, thunder, false, 6094)) {
                ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, cs, this, thunder, false, 6094);
                return;
            }
        }
        // guided is false so the level check is skipped, and the server-check flag is passed on as
        // the callback received it.
        outer.outer.toggleCollect(outer.collected, false, outer.checkServer, outer.callback);
    }
}

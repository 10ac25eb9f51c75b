/*
 * Confirm-button listener for the single-server dialog raised by CheckServerPermitCallback. It
 * logs in to the item's server through the hosting CbgBaseActivity, and ServerLoginCallback then
 * resumes the collect.
 */
package com.netease.xyqcbg.viewholders;

import android.content.DialogInterface;

import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Server;

public class ServerConfirmListener implements DialogInterface.OnClickListener {
    public static Thunder thunder;

    final Server server;
    final CheckServerPermitCallback outer;

    ServerConfirmListener(CheckServerPermitCallback outer, Server server) {
        this.outer = outer;
        this.server = server;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (thunder != null) {
            Class[] cs = {DialogInterface.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, cs, this, thunder, false, 6099)) {
                ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, cs, this, thunder, false, 6099);
                return;
            }
        }
        ((CbgBaseActivity) outer.getContext()).login(
                server,
                new ServerLoginCallback(this)
        );
    }
}

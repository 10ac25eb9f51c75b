/*
 * Confirm-button listener for the multi-server dialog raised by CheckServerPermitCallback. It
 * hands the list of allowed server ids to the hosting CbgBaseActivity's login, and
 * SwitchServerLoginCallback then resumes the collect.
 */
package com.netease.xyqcbg.viewholders;

import android.content.DialogInterface;

import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

import java.util.List;

public class SwitchServerConfirmListener implements DialogInterface.OnClickListener {
    public static Thunder thunder;

    final List list;
    final CheckServerPermitCallback outer;

    SwitchServerConfirmListener(CheckServerPermitCallback outer, List list) {
        this.outer = outer;
        this.list = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (thunder != null) {
            Class[] cs = {DialogInterface.class, int.class};
            if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, cs, this, thunder, false, 6097)) {
                ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, cs, this, thunder, false, 6097);
                return;
            }
        }
        ((CbgBaseActivity) outer.getContext()).login(
                list,
                new SwitchServerLoginCallback(this)
        );
    }
}

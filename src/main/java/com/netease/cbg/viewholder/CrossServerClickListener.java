/*
 * Confirm-dialog listener for logging in to one of several servers after a collect error. On click
 * it passes its server id list to CbgBaseActivity.login, with a CrossServerLoginCallback that
 * repeats the collect once login succeeds.
 */
package com.netease.cbg.viewholder;

import android.content.DialogInterface;

import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

import java.util.List;

public class CrossServerClickListener implements DialogInterface.OnClickListener {
    public static Thunder hookThunder;
    final CollectErrorCallback errorCallback;
    final List serverIds;

    @Override
    public void onClick(DialogInterface dialog, int i) {
        if (hookThunder != null) {
            Class[] clsArr = new Class[]{DialogInterface.class, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(i)}, clsArr, this, hookThunder, false, 19864)) {
                ThunderUtil.dropVoid(new Object[]{dialog, new Integer(i)}, clsArr, this, hookThunder, false, 19864);
                return;
            }
        }
        ThunderUtil.canTrace(19864);
        ((CbgBaseActivity) errorCallback.getContext()).login(serverIds, new CrossServerLoginCallback(this));
    }

    /**
     * The list comes from CollectErrorCallback and holds the switch_serverids entries that parsed
     * as ints.
     */
    CrossServerClickListener(CollectErrorCallback collectErrorCallback, List list) {
        this.errorCallback = collectErrorCallback;
        this.serverIds = list;
    }
}

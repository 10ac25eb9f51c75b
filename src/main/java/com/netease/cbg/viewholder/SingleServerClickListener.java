/*
 * Confirm-dialog listener for logging in to a single named server after a collect error. On click
 * it passes the Server to CbgBaseActivity.login, with a SingleServerLoginCallback that repeats the
 * collect after login.
 */
package com.netease.cbg.viewholder;

import android.content.DialogInterface;

import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Server;

public class SingleServerClickListener implements DialogInterface.OnClickListener {
    public static Thunder hookThunder;
    final CollectErrorCallback errorCallback;
    final Server server;

    @Override
    public void onClick(DialogInterface dialog, int i) {
        if (hookThunder != null) {
            Class[] clsArr = new Class[]{DialogInterface.class, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(i)}, clsArr, this, hookThunder, false, 19866)) {
                ThunderUtil.dropVoid(new Object[]{dialog, new Integer(i)}, clsArr, this, hookThunder, false, 19866);
                return;
            }
        }
        ThunderUtil.canTrace(19866);
        ((CbgBaseActivity) errorCallback.getContext()).login(server, new SingleServerLoginCallback(this));
    }

    /**
     * The Server is the one whose area and server name appeared in the dialog text. It was looked
     * up from the holder's equip.
     */
    SingleServerClickListener(CollectErrorCallback collectErrorCallback, Server server) {
        this.errorCallback = collectErrorCallback;
        this.server = server;
    }
}

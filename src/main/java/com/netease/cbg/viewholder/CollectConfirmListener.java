/*
 * Click listener for the collect-count warning raised by AddCollectCallback. On click it makes the
 * toggleCollect call that AddCollectCallback would otherwise have made directly, reading the
 * holder, flags and callback back from that request object.
 */
package com.netease.cbg.viewholder;

import android.content.DialogInterface;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public class CollectConfirmListener implements DialogInterface.OnClickListener {
    public static Thunder hookThunder;
    final AddCollectCallback addCollectCallback;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (hookThunder != null) {
            Class[] clsArr = new Class[]{DialogInterface.class, Integer.TYPE};
            if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, clsArr, this, hookThunder, false, 19861)) {
                ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, clsArr, this, hookThunder, false, 19861);
                return;
            }
        }
        ThunderUtil.canTrace(19861);
        // Same arguments as the direct path in AddCollectCallback, including false as the second
        // argument.
        addCollectCallback.holder.toggleCollect(addCollectCallback.flagA, false, addCollectCallback.flagB, addCollectCallback.callback);
    }

    CollectConfirmListener(AddCollectCallback addCollectCallback) {
        this.addCollectCallback = addCollectCallback;
    }
}

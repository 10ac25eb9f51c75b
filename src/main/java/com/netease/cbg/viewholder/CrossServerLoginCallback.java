/*
 * After a cross-server login succeeds, calls toggleCollect again. It uses the flags and callback
 * held by the CollectErrorCallback that started the flow, now passing true as the third argument.
 */
package com.netease.cbg.viewholder;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

import com.netease.xyqcbg.user.OnLoginSuccessListener;

public class CrossServerLoginCallback extends OnLoginSuccessListener {
    public static Thunder hookThunder;
    final CrossServerClickListener clickListener;

    @Override
    public void onLoginSuccess() {
        // Reversed hook check: with no hook, or with one that canDrop declines, the body runs.
        // Otherwise the call goes to dropVoid.
        if (hookThunder == null || !ThunderUtil.canDrop(new Object[0], null, this, hookThunder, false, 19863)) {
            ThunderUtil.canTrace(19863);
            CollectErrorCallback errorCallback = clickListener.errorCallback;
            errorCallback.holder.toggleCollect(errorCallback.flagA, errorCallback.flagB, true, errorCallback.callback);
            return;
        }
        ThunderUtil.dropVoid(new Object[0], null, this, hookThunder, false, 19863);
    }

    CrossServerLoginCallback(CrossServerClickListener crossServerClickListener) {
        this.clickListener = crossServerClickListener;
    }
}

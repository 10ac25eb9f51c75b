/*
 * After a single-server login succeeds, repeats toggleCollect with the CollectErrorCallback's
 * flags and callback, now passing true as the third argument. It mirrors CrossServerLoginCallback.
 */
package com.netease.cbg.viewholder;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

import com.netease.xyqcbg.user.OnLoginSuccessListener;

public class SingleServerLoginCallback extends OnLoginSuccessListener {
    public static Thunder hookThunder;
    final SingleServerClickListener clickListener;

    @Override
    public void onLoginSuccess() {
        // With no hook, or with one that canDrop declines, the body runs. Otherwise the call goes
        // to ThunderUtil.dropVoid.
        if (hookThunder == null || !ThunderUtil.canDrop(new Object[0], null, this, hookThunder, false, 19865)) {
            ThunderUtil.canTrace(19865);
            CollectErrorCallback errorCallback = clickListener.errorCallback;
            errorCallback.holder.toggleCollect(errorCallback.flagA, errorCallback.flagB, true, errorCallback.callback);
            return;
        }
        ThunderUtil.dropVoid(new Object[0], null, this, hookThunder, false, 19865);
    }

    SingleServerLoginCallback(SingleServerClickListener singleServerClickListener) {
        this.clickListener = singleServerClickListener;
    }
}

/*
 * Decides whether two masters, or two controllers, count as the same by comparing the SKCSerial
 * each controller reports; masters are compared through their local controllers.
 */
package com.netease.android.extension.servicekeeper.util;

import com.netease.android.extension.servicekeeper.service.ipc.tx.SKCSerial;
import androidx.annotation.Nullable;

import com.netease.android.extension.ext.ObjectExt;
import com.netease.android.extension.servicekeeper.controller.IServiceKeeperController;
import com.netease.android.extension.servicekeeper.master.IServiceKeeperMaster;

/**
 * 针对 {@link IServiceKeeperMaster} 的工具类
 */
public final class SKMUtil {

    /**
     * Null on either side yields false, even when both are null, so two absent masters never count
     * as the same.
     */
    public static boolean isSameLocalSKC(@Nullable IServiceKeeperMaster master1, @Nullable IServiceKeeperMaster master2) {
        if (master1 == null || master2 == null) {
            return false;
        }
        return isSameSKC(master1.getLocalSKC(), master2.getLocalSKC());
    }

    public static boolean isSameSKC(@Nullable IServiceKeeperController controller1, @Nullable IServiceKeeperController controller2) {
        if (controller1 == null || controller2 == null) {
            return false;
        }
        // Sameness rests on the serials alone, so two distinct controller objects that report
        // equal serials count as the same.
        SKCSerial e1 = controller1.getSKCSerial();
        SKCSerial e2 = controller2.getSKCSerial();
        return ObjectExt.isEquals(e1, e2);
    }
}

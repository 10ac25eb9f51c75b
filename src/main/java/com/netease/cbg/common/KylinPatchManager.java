/*
 * Static entry points that set up Kylin and trigger its check-and-apply step. init2 passes the
 * application, a PatchLogCallBack and an entrance class name to Kylin.get().init, then registers
 * "internal.jar" from assets with a second entrance class. checkAndApply2 optionally overrides
 * Kylin's root URL from GlobalManualConfig and then calls checkAndApply.
 */
package com.netease.cbg.common;

import android.app.Application;

import com.netease.cbg.config.GlobalManualConfig;
import com.netease.cbg.kylin.Kylin;
import com.netease.cbg.kylin.PatchLogCallBack;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public class KylinPatchManager {
    public static Thunder thunder;

    public static void init2(Application application) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Application.class};
            if (ThunderUtil.canDrop(new Object[]{application}, argTypes, null, thunder, true, 2598)) {
                ThunderUtil.dropVoid(new Object[]{application}, argTypes, null, thunder, true, 2598);
                return;
            }
        }
        // init runs before addAssetsPatch, so the asset entry is added to an instance that is
        // already initialized.
        Kylin.get().init(application, new PatchLogCallBack(), "com.netease.cbg.kylin.fix.FixPatchEntrance");
        Kylin.get().addAssetsPatch("com.netease.cbg.kylin.internal.InternalPatchEntrance", "internal.jar");
    }

    public static void checkAndApply2() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, null, thunder, true, 2599)) {
            ThunderUtil.dropVoid(new Object[0], null, null, thunder, true, 2599);
            return;
        }
        // The root URL is replaced only when the Android config entry is non-empty; otherwise
        // Kylin keeps whatever root URL it already holds.
        if (!GlobalManualConfig.getInstance().rootUrlAndroidConfig.isEmpty()) {
            Kylin.get().setRootUrl(GlobalManualConfig.getInstance().rootUrlAndroidConfig.getValue());
        }
        Kylin.get().checkAndApply();
    }
}

/*
 * Sets up the Kylin patch loader and starts a patch check. init gives Kylin the application, a
 * PatchLogCallBack for reporting and the entrance class name, then adds the internal.jar asset
 * patch with its entrance. checkAndApply can point Kylin at a configured root URL before checking.
 */
package com.netease.xyqcbg.kylin;

import android.app.Application;

import com.netease.cbg.kylin.Kylin;
import com.netease.xyqcbg.config.AppSettings;

public class PatchHelper {

    public static final String FIX_PATCH_ENTRANCE_CLASS = "com.netease.xyqcbg.kylin.fix.FixPatchEntrance";
    private static final String FIX_PATCH_FILE = "fix.jar";

    private static final String INTERNAL_PATCH_ENTRANCE = "com.netease.xyqcbg.kylin.internal.InternalPatchEntrance";
    private static final String INTERNAL_PATCH_FILE = "internal.jar";

    public static void init(Application application) {
        Kylin.get().init(application, new PatchLogCallBack(), FIX_PATCH_ENTRANCE_CLASS);
        Kylin.get().addAssetsPatch(INTERNAL_PATCH_ENTRANCE, INTERNAL_PATCH_FILE);
    }

    public static void checkAndApply() {
        // setRootUrl is called only when the setting is non-empty.
        if (!AppSettings.getInstance().patchRootUrl.isEmpty()) {
            Kylin.get().setRootUrl(AppSettings.getInstance().patchRootUrl.getValue());
        }
        Kylin.get().checkAndApply();
    }
}

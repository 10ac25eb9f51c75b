package com.netease.xyqcbg.startup;

import android.app.Application;

import com.netease.xyqcbg.AppHolder;
import com.netease.xyqcbg.common.AppInitializer;
import com.netease.xyqcbg.kylin.PatchHelper;

/**
 * Start-up of the XYQ client, run by AppHolder.init once the application is known (after the
 * privacy agreement was accepted).
 */
public class Bootstrap {
    private static boolean started;

    public static synchronized void init() {
        if (started) {
            return;
        }
        started = true;
        // The XYQ hot-fix entrances and the bundled internal.jar must be registered before the
        // launch screen's PatchHelper.checkAndApply.
        PatchHelper.init((Application) AppHolder.getAppContext());
        AppInitializer.init();
    }
}

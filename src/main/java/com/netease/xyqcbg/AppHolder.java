/*
 * Holds the application context in a static field, which init sets just before it calls
 * Bootstrap.init.
 */
package com.netease.xyqcbg;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.xyqcbg.startup.Bootstrap;

public class AppHolder {
    public static Thunder thunder;
    @SuppressLint("StaticFieldLeak")

    private static Context appContext;

    /**
     * Null until init has run.
     */
    public static Context getAppContext() {
        return appContext;
    }

    public void init(Application app) {
        // If ThunderUtil accepts the call, the context is not stored and Bootstrap.init is not
        // called.
        if (thunder != null) {
            Class[] argTypes = new Class[]{Application.class};
            if (ThunderUtil.canDrop(new Object[]{app}, argTypes, this, thunder, false, 8442)) {
                ThunderUtil.dropVoid(new Object[]{app}, argTypes, this, thunder, false, 8442);
                return;
            }
        }
        AppHolder.appContext = app;
        Bootstrap.init();
    }
}

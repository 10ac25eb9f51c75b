// Stand-in for the mpay SDK's screen-state guard (obfuscated com.netease.mpay.app.ab; the mpay SDK is not in
// the tree): a screen saved by this process carries its mark; one restored in a new process (the SDK's
// in-memory flow is gone) is closed. a(Activity, Bundle) applies the theme's status bar colour.
package com.netease.mpay.app;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

public class ab {

    private static final String KEY = "netease_mpay__process";
    private static final long PROCESS = System.nanoTime();

    public static void a(Activity activity, Bundle savedInstanceState) {
        int color = r.a(activity).mStatusBarColor;
        if (r.a() && color != ThemeConfig.THEME_CONFIG_VALUE_DEFAULT && Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /** Whether the saved state comes from another process. */
    public static boolean b(Bundle savedInstanceState) {
        return savedInstanceState != null && savedInstanceState.getLong(KEY, PROCESS) != PROCESS;
    }

    public static void a(Bundle outState) {
        outState.putLong(KEY, PROCESS);
    }
}

// Stand-in for the mpay SDK's theme holder (obfuscated com.netease.mpay.app.r; the mpay SDK is not in
// the tree and no registry serves it): the SDK's own default theme (ThemeConfig.create) is the one in use.
package com.netease.mpay.app;

import android.content.Context;

public class r {

    private static ThemeConfig theme;

    /** Whether the mpay screens are drawn with a theme: the default theme always applies here. */
    public static boolean a() {
        return true;
    }

    /** The theme, made from the SDK's defaults on first use. */
    public static synchronized ThemeConfig a(Context context) {
        if (theme == null) {
            theme = ThemeConfig.create(context.getApplicationContext());
        }
        return theme;
    }
}

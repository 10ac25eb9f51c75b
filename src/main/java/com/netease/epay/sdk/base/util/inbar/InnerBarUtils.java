package com.netease.epay.sdk.base.util.inbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * The status bar of an SDK screen takes the colour of the screen's title bar; on a light colour
 * its icons turn dark so they stay readable.
 */
public class InnerBarUtils {

    public static void initStatusBarColor(Activity activity, int color) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int vis = decor.getSystemUiVisibility();
        if (isLight(color)) {
            vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(vis);
    }

    /** Perceived brightness (ITU-R BT.601) above the middle. */
    private static boolean isLight(int color) {
        double y = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return y > 127.5;
    }
}

package com.netease.xyqcbg.common;

import android.app.Activity;
import android.content.Context;

import com.netease.cbg.util.WebViewUtil;

import java.lang.ref.WeakReference;

/**
 * Opens detail pages from the XYQ screens. The home screen registers itself (init), so a page
 * asked for from a context that is no activity opens over the home screen.
 */
public class EquipDetailLauncher {
    private static WeakReference<Activity> homeActivity = new WeakReference<>(null);

    public static void init(Activity activity) {
        homeActivity = new WeakReference<>(activity);
    }

    private static Context pageContext(Context context) {
        if (context instanceof Activity) {
            return context;
        }
        Activity home = homeActivity.get();
        return home != null && !home.isFinishing() ? home : context;
    }

    /** Opens a web page of the app with the given title. */
    public static void openWeb(Context context, String url, String title) {
        WebViewUtil.openUrl(pageContext(context), url, title, null, 0);
    }

    /** Opens a web page of the app that carries its own title (e.g. the commenter's user page). */
    public static void open(Context context, String url) {
        openWeb(context, url, null);
    }
}

package com.netease.cbg.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbgbase.base.ProgressDialog2;
import com.netease.cbgbase.util.ScreenUtils;
import com.netease.cbgbase.widget.FlowListView;

/**
 * Window helpers of the screens: the soft keyboard, and the see-through status bar with a
 * placeholder view ("status_bar") that takes the status bar's height so the page starts below it.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Gives the placeholder view the status bar's height (the page is drawn under the bar). */
    public static void setupStatusBar(View statusBarView) {
        if (statusBarView == null) {
            return;
        }
        ViewGroup.LayoutParams params = statusBarView.getLayoutParams();
        params.height = ScreenUtils.getStatusBarHeight(statusBarView.getContext());
        statusBarView.setLayoutParams(params);
    }

    public static void fitStatusBar(View statusBarView) {
        setupStatusBar(statusBarView);
    }

    public static void adjustStatusBar(View statusBarView) {
        setupStatusBar(statusBarView);
    }

    /** Draws the activity under a see-through status bar with light icons (for a dark header). */
    public static void setupStatusBar(Activity activity) {
        setTranslucentStatusBar(activity);
        setStatusBarDarkMode(activity, false);
    }

    public static void setTranslucentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Dark status bar icons (for a light header) or light ones. */
    public static void setStatusBarDarkMode(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void fitStatusBarHeight(View statusBarView) {
        setupStatusBar(statusBarView);
    }

    /** A light status bar (dark icons) while the page shows its light toolbar. */
    public static void setLightStatusBar(Activity activity, boolean light) {
        setStatusBarDarkMode(activity, light);
    }

    public static void fitStatusBarView(View statusBarView) {
        setupStatusBar(statusBarView);
    }

    public static void setStatusBarMode(Activity activity, boolean dark) {
        setStatusBarDarkMode(activity, dark);
    }

    /** The toolbar's back icon (the one ViewHelper.getBackIconRes names). */
    public static int getNavigationIcon() {
        return R.drawable.ic_back_black;
    }

    /** A page drawn under the see-through status bar (the home screen's pages hold their own bar views). */
    public static void init(Activity activity) {
        setTranslucentStatusBar(activity);
    }

    /** The status bar of a page without a style of its own: icons that suit the theme. */
    public static void applyDefaultStyle(Activity activity) {
        applyConfigChange(activity);
    }

    /** Builds the activity anew (on the main thread), e.g. after new static data was put in use. */
    public static void reload(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    activity.recreate();
                }
            }
        });
    }

    /** After a configuration change (e.g. the system's dark mode): status bar icons that suit it. */
    public static void applyConfigChange(Activity activity) {
        int night = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        setStatusBarDarkMode(activity, night != Configuration.UI_MODE_NIGHT_YES);
    }

    /** The list's empty view: an icon over a line of text. */
    public static void setEmptyView(FlowListView listView, String text, int iconRes) {
        TextView emptyView = new TextView(listView.getContext());
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText(text);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        listView.setEmptyView(emptyView);
    }

    /** A loading dialog with the given tip (e.g. a pay flow's); the caller shows and dismisses it. */
    public static ProgressDialog2 createLoadingDialog(Context context, String tip) {
        return new ProgressDialog2(context, tip);
    }

    /** The same alpha on each view (e.g. a toolbar fading in with the scroll); null views are skipped. */
    public static void setAlpha(float alpha, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setAlpha(alpha);
            }
        }
    }

    public static void setViewsAlpha(float alpha, View... views) {
        setAlpha(alpha, views);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}

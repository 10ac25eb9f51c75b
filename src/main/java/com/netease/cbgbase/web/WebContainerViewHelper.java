package com.netease.cbgbase.web;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbgbase.R;

/**
 * The parts of a web page's screen around the web view that hooks change: the bars on top, the
 * toolbar's icon and texts, the page area with the layer for the error page, and the bars below.
 */
public class WebContainerViewHelper {
    /** Status bar space and toolbar; hidden as a whole for full-screen pages. */
    public final View toolbarAndStatusBarLayout;
    public final ImageView toolbarIcon;
    /** The toolbar's title (titleView is the same view). */
    public final TextView toolbarTitle;
    public final TextView titleView;
    public final TextView subtitleView;
    /** The page area holding the web view. */
    public final View contentView;
    /** Layer above the web view where an error page is shown. */
    public final ViewGroup commonErrorLayout;
    public final View bottomNavigationLayout;
    public final View bottomView;

    public WebContainerViewHelper(Activity activity) {
        toolbarAndStatusBarLayout = activity.findViewById(R.id.layout_toolbar_and_status_bar);
        toolbarIcon = activity.findViewById(R.id.iv_toolbar_icon);
        toolbarTitle = activity.findViewById(R.id.tv_toolbar_title);
        titleView = toolbarTitle;
        subtitleView = activity.findViewById(R.id.tv_toolbar_subtitle);
        contentView = activity.findViewById(R.id.layout_web_content);
        commonErrorLayout = activity.findViewById(R.id.layout_common_error);
        bottomNavigationLayout = activity.findViewById(R.id.layout_bottom_navigation);
        bottomView = activity.findViewById(R.id.layout_web_bottom);
    }
}

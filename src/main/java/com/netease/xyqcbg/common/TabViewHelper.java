package com.netease.xyqcbg.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.netease.xyqcbg.R;

/** Tab views of the XYQ list screens: the title in a tab item (layout_order_tab_item, tv_tab_item). */
public class TabViewHelper {

    /** A custom tab view with this title, inflated against the tab layout without attaching it. */
    public static View createTabView(Context context, String title, TabLayout tabLayout) {
        View tabView = LayoutInflater.from(context).inflate(R.layout.layout_order_tab_item, tabLayout, false);
        ((TextView) tabView.findViewById(R.id.tv_tab_item)).setText(title);
        return tabView;
    }
}

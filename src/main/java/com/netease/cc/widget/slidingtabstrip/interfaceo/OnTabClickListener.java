package com.netease.cc.widget.slidingtabstrip.interfaceo;

import android.view.View;

/**
 * Told when a tab of a CommonSlidingTabStrip is tapped, before its page is shown.
 */
public interface OnTabClickListener {
    void onTabClick(View tabView, int position);
}

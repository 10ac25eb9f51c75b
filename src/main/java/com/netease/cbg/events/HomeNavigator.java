package com.netease.cbg.events;

import android.app.Activity;

/**
 * A page of the home screen's tabs that wants to know when its tab is selected.
 */
public interface HomeNavigator {
    void onSelected(Activity activity, boolean selected);
}

/*
 * An AbsListView scroll listener whose two callbacks have empty bodies, so scroll state and
 * position changes are ignored.
 */
package com.netease.cc.utils;

import android.widget.AbsListView;

public class EmptyScrollListener implements AbsListView.OnScrollListener {
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}

package com.netease.cbgbase.widget.refresh.action;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Called when the user pulls a refresh layout to reload.
 */
public interface RefreshCallback extends SwipeRefreshLayout.OnRefreshListener {
}

package com.netease.cbgbase.widget.refresh;

import com.netease.cbgbase.widget.refresh.core.RefreshLayout;

/**
 * The callbacks of a pull-header {@link RefreshLayout}: the pull as it goes (its distance against
 * the header's pull height), the release, and the refresh it starts and ends.
 */
public interface PullToRefreshListener {

    /** The content is pulled down; rate is the pulled distance over the header's pull height. */
    void onPulling(RefreshLayout layout, float rate);

    /** The finger let go (or the layout was reset); rate is the pull rate at that moment. */
    void onPullRelease(RefreshLayout layout, float rate);

    /** A release past the header's pull height started a refresh. */
    void onRefresh(RefreshLayout layout);

    /** The refresh ended ({@link RefreshLayout#finishRefresh}) and the header went back. */
    default void onRefreshFinish(RefreshLayout layout) {
    }

    /** Pull-header layouts load no more at the end; for listeners shared with list layouts. */
    default void onLoadMore(RefreshLayout layout) {
    }
}

package com.netease.cbg.tracker.widget;

import android.content.Context;
import android.view.View;

import com.netease.cbg.common.PageTracker;
import com.netease.cbg.tracker.action.TrackEvent;

/**
 * Measures how far the user scrolls a page: the deepest scroll offset seen since the page was
 * shown is sent as one "page_scroll" event when the user moves on to another page (or tab).
 */
public class ScrollTracker {
    private static final TrackEvent PAGE_SCROLL = new TrackEvent("page_scroll", "action", false);
    private static final ScrollTracker instance = new ScrollTracker();

    private String pageName;
    private int maxOffset;

    public static ScrollTracker getInstance() {
        return instance;
    }

    /** A scroll on the given page's list (a view that scrolls vertically). */
    public void onScroll(Context page, View scrollingView) {
        String name = page.getClass().getSimpleName();
        if (!name.equals(pageName)) {
            onPageChanged(page);
            pageName = name;
        }
        int offset = scrollingView.getScrollY();
        if (scrollingView instanceof androidx.recyclerview.widget.RecyclerView) {
            offset = ((androidx.recyclerview.widget.RecyclerView) scrollingView).computeVerticalScrollOffset();
        } else if (scrollingView instanceof android.widget.AbsListView) {
            offset = ((android.widget.AbsListView) scrollingView).getFirstVisiblePosition();
        }
        maxOffset = Math.max(maxOffset, offset);
    }

    /** The page or tab changed: the depth reached on the last one is sent and counting restarts. */
    public void onPageChanged(Context context) {
        if (pageName != null && maxOffset > 0) {
            PageTracker.getInstance().trackEvent(PAGE_SCROLL.copy()
                    .putParam("page", pageName)
                    .withValue(String.valueOf(maxOffset)));
        }
        pageName = context.getClass().getSimpleName();
        maxOffset = 0;
    }
}

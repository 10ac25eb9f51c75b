package com.netease.cbgbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A pull-to-refresh list that loads page by page: the list config (a FlowListAdapter) fetches the
 * pages, the FlowListHelper inside shows the loading footer, the finish tip and the empty view.
 */
public class FlowListView extends SwipeRefreshLayout {
    private final ListView listView;
    private final FrameLayout emptyContainer;
    private final FlowListHelper helper;
    private FlowListHelper.FlowListAdapter config;

    public FlowListView(Context context) {
        this(context, null);
    }

    public FlowListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout content = new FrameLayout(context);
        listView = new ListView(context);
        emptyContainer = new FrameLayout(context);
        emptyContainer.setVisibility(View.GONE);
        content.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        content.addView(emptyContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        helper = new FlowListHelper(context);
        helper.setSwipeRefreshLayout(this);
        helper.setListView(listView);
        helper.setEmptyView(emptyContainer);
    }

    /** Sets the list config that loads the pages and adapts the rows. */
    public void setConfig(FlowListHelper.FlowListAdapter config) {
        this.config = config;
        helper.setAdapter(config);
    }

    /** Pull to refresh on or off. */
    public void setSupportRefresh(boolean support) {
        setEnabled(support);
    }

    /** Empties the list: no rows, and the next load starts again from the first page. */
    public void reset() {
        if (config != null) {
            config.reset();
            config.setData(null);
        }
        helper.resetLoadingViews();
    }

    public ListView getListView() {
        return listView;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        helper.setOnItemClickListener(listener);
    }

    public void setExtraOnScrollListener(AbsListView.OnScrollListener listener) {
        helper.setScrollListener(listener);
    }

    /** The view shown while the list has no data; it replaces the previous one. */
    public void setEmptyView(View view) {
        emptyContainer.removeAllViews();
        if (view != null) {
            emptyContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /** The text shown in the list footer once the last page is loaded. */
    public void setLoadFinishTip(String tip) {
        helper.setFinishText(tip);
    }

    /** First load: a loading view while the list is empty, the refresh spinner otherwise. */
    public void startLoad() {
        helper.refreshWithProgress();
    }

    /** Loads again from the first page, showing the refresh spinner. */
    public void refresh() {
        helper.refresh();
    }

    public void reload() {
        helper.refreshWithProgress();
    }

    public void notifyDataChanged() {
        helper.notifyDataChanged();
    }

    public void notifyDataSetChanged() {
        helper.notifyDataChanged();
    }

    /** The loaded item at the position, or null past the loaded data. */
    public Object getItem(int position) {
        return helper.getItem(position);
    }

    public Object getItemAt(int position) {
        return helper.getItem(position);
    }

    /** The last page loaded so far. */
    public int getPage() {
        return helper.getCurrentPage();
    }

    /** Header views were added or removed: the list adapter is set again so the list shows them. */
    public void refreshHeaderViews() {
        listView.setAdapter(listView.getAdapter() instanceof android.widget.HeaderViewListAdapter
                ? ((android.widget.HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter()
                : listView.getAdapter());
    }
}

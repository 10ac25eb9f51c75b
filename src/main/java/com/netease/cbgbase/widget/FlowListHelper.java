/*
 * Connects the FlowHelper paging flow to a ListView. A footer inflated in the constructor shows
 * the loading-more or finished state, stopping a scroll at the bottom asks for the next page, and
 * a pull on either refresh layout restarts from page one. The nested FlowListAdapter keeps the
 * base item list and the SimpleListAdapter that the ListView displays in step. Call setListView
 * before setAdapter, because setAdapter hands the data adapter to the ListView and links the
 * adapter back to this helper.
 */
package com.netease.cbgbase.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.netease.cbgbase.R;
import com.netease.cbgbase.adapter.SimpleListAdapter;
import com.netease.cbgbase.util.HandlerUtil;
import com.netease.cbgbase.widget.base.FlowHelper;
import com.netease.cbgbase.widget.refresh.CbgRefreshLayout;
import com.netease.cbgbase.widget.refresh.action.RefreshCallback;

import java.util.List;

import org.json.JSONObject;

/**
 * The helper is itself the ListView's scroll listener, so it can watch for the bottom and still
 * pass every event on to scrollListener.
 */
public class FlowListHelper<T> extends FlowHelper<T> implements AbsListView.OnScrollListener {
    protected FlowListAdapter<T> flowListAdapter;
    /**
     * This is the SimpleListAdapter given to the ListView. Its count holds data rows only, while
     * the ListView's own wrapped adapter also counts the footer.
     */
    protected BaseAdapter listAdapter;
    protected AdapterView.OnItemClickListener itemClickListener;
    protected AdapterView.OnItemLongClickListener itemLongClickListener;
    protected CbgRefreshLayout refreshLayout;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected ListView listView;
    protected AbsListView.OnScrollListener scrollListener;

    public FlowListHelper(Context context) {
        super(context);
        // The footer must exist before setListView adds it to the list.
        initFooter();
    }

    public void setRefreshLayout(CbgRefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        // Both refresh layouts end in reload, which stops the spinner if no adapter is bound yet.
        this.refreshLayout.setOnRefreshListener(refreshCallback);
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.swipeRefreshLayout.setOnRefreshListener(swipeRefreshListener);
    }

    @Override
    public void setEmptyView(View empty) {
        this.emptyView = empty;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
        listView.addFooterView(footerView);
        // Setting another scroll listener directly on the ListView would replace this one and stop
        // paging, so use setScrollListener to observe scrolling.
        this.listView.setOnScrollListener(this);
        // The wrappers are installed once here; setOnItemClickListener and
        // setOnItemLongClickListener only swap the fields these wrappers read at click time.
        bindItemListeners();
    }

    public void setAdapter(FlowListAdapter<T> adapter) {
        this.flowListAdapter = adapter;
        this.listAdapter = adapter.getAdapter();
        listView.setAdapter(listAdapter);
        // Links back so the adapter's reload, reset and onPageLoaded can drive this helper's
        // views.
        adapter.setHelper(this);
        super.setAdapter(adapter);
    }

    private RefreshCallback refreshCallback = new RefreshCallback() {
        @Override
        public void onRefresh() {
            reload();
        }
    };

    private SwipeRefreshLayout.OnRefreshListener swipeRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            reload();
        }
    };

    protected void bindItemListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemClickListener == null) {
                    return;
                }
                // parent.getAdapter() is the wrapped adapter, which counts footers, so any
                // position at or past count minus footers is the footer. With 10 rows and one
                // footer the count is 11, and only positions 0 to 9 are passed on.
                if (position < parent.getAdapter().getCount() - listView.getFooterViewsCount()) {
                    itemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (itemLongClickListener == null) {
                    return false;
                }
                if (position < parent.getAdapter().getCount() - listView.getFooterViewsCount()) {
                    return itemLongClickListener.onItemLongClick(parent, view, position, id);
                }
                return false;
            }
        });
    }

    /**
     * 根据位置移除数据项
     */
    public void removeItem(int position) {
        if (flowListAdapter == null) {
            return;
        }
        // Accepts positions up to count minus one, e.g. 0 to 2 with three rows. Only the display
        // adapter's list changes, not the items list kept by the base adapter.
        if (flowListAdapter.dataAdapter != null && flowListAdapter.dataAdapter.getCount() - 1 >= position) {
            flowListAdapter.dataAdapter.remove(position);
            notifyDataChanged();
        }
    }

    public void notifyDataChanged() {
        // This only hides the empty view; onPageLoaded shows it again when page one comes back
        // empty.
        if (listAdapter.getCount() > 0) {
            hideEmptyView();
        }
        listAdapter.notifyDataSetChanged();
    }

    public void refresh() {
        // Posting to the main handler runs the view and paging work on the UI thread, whichever
        // thread calls refresh.
        HandlerUtil.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                setRefreshing(true);
                flowListAdapter.reload();
            }
        });

    }

    public void refreshWithProgress() {
        HandlerUtil.getMainHandler().post(new Runnable() {

            @Override
            public void run() {
                // With no items loaded and no empty view showing, the full loading view replaces
                // the pull spinner. emptyView is read without a null check, so setEmptyView must
                // come first.
                if (!(flowListAdapter.getItems().size() > 0) && emptyView.getVisibility() != View.VISIBLE) {
                    if (refreshLayout != null) {
                        refreshLayout.setIsRefreshing(true);
                    }
                    showLoadingView();
                } else {
                    setRefreshing(true);
                }
                flowListAdapter.reload();
            }
        });
    }

    @Override
    public void onDataLoaded() {
        super.onDataLoaded();
        // Only a page-one result ends a refresh; for later pages the base call has already updated
        // the footer.
        if (flowListAdapter.requestPage == 1) {
            setRefreshing(false);
            hideLoadingView();
            if (refreshLayout != null) {
                this.refreshLayout.setIsRefreshing(false);
            }
        }
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(refreshing);
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    public void setScrollListener(AbsListView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public Object getItem(int position) {
        if (flowListAdapter == null || flowListAdapter.dataAdapter == null) {
            return null;
        }
        if (flowListAdapter.dataAdapter.getCount() - 1 >= position) {
            return flowListAdapter.dataAdapter.getItem(position);
        } else {
            return null;
        }
    }


    /** 初始化footer */
    protected void initFooter() {
        // Both footer states start GONE, so the footer shows nothing until a load starts or ends.
        footerView = (FrameLayout) LayoutInflater.from(this.context).inflate(R.layout.comm_fl_layout_flow_bottom, null);
        this.loadingMoreView = footerView.findViewById(R.id.comm_fl_layout_loading_more);
        this.loadingFinishView = footerView.findViewById(R.id.comm_fl_layout_loading_finish);
        this.finishText = (TextView) footerView.findViewById(R.id.tv_load_finish);
        this.loadingMoreView.setVisibility(View.GONE);
        this.loadingFinishView.setVisibility(View.GONE);
    }

    public ListView getListView() {
        return listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
        switch (scrollState) {
            // 当不滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // 判断滚动到底部
                if (listView.getLastVisiblePosition() < listView.getCount() - 1) {
                    return;
                }
                // loadNextPage returns early while loading, after the last page, or when blocked,
                // so repeated idle events at the bottom don't stack requests.
                flowListAdapter.loadNextPage();
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private void reload() {
        if (flowListAdapter == null) {
            setRefreshing(false);
            return;
        }
        flowListAdapter.reload();
    }

    public void loadNextPage() {
        if (flowListAdapter != null) {
            flowListAdapter.loadNextPage();
        }
    }

    /**
     * Subclasses implement loadPage; setData and appendData here copy each change to the base
     * items into dataAdapter and refresh it.
     */
    public static abstract class FlowListAdapter<T> extends FlowHelperAdapter<T> {
        /** simpleList adapter */
        protected SimpleListAdapter<T> dataAdapter;

        public FlowListAdapter(Context context, SimpleListAdapter<T> adapter) {
            super(context);
            this.dataAdapter = adapter;
        }

        private FlowListHelper helper;

        @Override
        public void setHelper(FlowHelper helper) {
            // The base helper is stored before the type check, so it stays set even when this
            // throws.
            super.setHelper(helper);
            if (!(helper instanceof FlowListHelper)) {
                throw new IllegalArgumentException("only FlowListHelper is support");
            }
            this.helper = (FlowListHelper) helper;
        }

        /**
         * Leaves dataAdapter null, so setAdapter must run before FlowListHelper.setAdapter reads
         * it through getAdapter.
         */
        public FlowListAdapter(Context context) {
            super(context);
        }

        public void setAdapter(SimpleListAdapter<T> adapter) {
            this.dataAdapter = adapter;
        }

        @Override
        @CallSuper
        protected void onDataLoaded(List<T> pageData, JSONObject jsonObject) {
            super.onDataLoaded(pageData, jsonObject);
            // The base adapter calls this only for page one, so a reload scrolls the list back to
            // the top.
            helper.listView.setSelection(0);
        }

        public SimpleListAdapter<T> getAdapter() {
            return this.dataAdapter;
        }

        @Override
        public void setData(List<T> data) {
            super.setData(data);
            dataAdapter.removeAll();
            // Passes the base items list, already replaced by super.setData, rather than the raw
            // page.
            dataAdapter.setDatas(items);
            dataAdapter.notifyDataSetChanged();
        }

        @Override
        public void appendData(List<T> data) {
            super.appendData(data);
            // Appends only the new page, since the display list already holds the earlier ones.
            dataAdapter.addAll(data);
            dataAdapter.notifyDataSetChanged();
        }
    }
}

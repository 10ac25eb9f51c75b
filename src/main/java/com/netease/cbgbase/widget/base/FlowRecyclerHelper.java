/*
 * Brings FlowHelper paging to a RecyclerView. The data adapter is wrapped in a
 * HeaderAndFooterRecyclerAdapter that also holds the paging footer and any extra headers and
 * footers, and the next page is requested when scrolling stops within five rows of the end. When
 * given a FlowRecyclerView, the helper also uses its recycler, pull refresh, loading view and
 * empty view. A RecyclerView must be set before bindHelper, which installs the wrapper on it, and
 * bindHelper must run before the user scrolls, since the scroll listener reads the bound adapter.
 */
package com.netease.cbgbase.widget.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbgbase.R;
import com.netease.cbgbase.widget.refresh.action.RefreshCallback;
import com.netease.cbgbase.widget.rv.FlowRecyclerView;
import com.netease.cbgbase.widget.rv.HeaderAndFooterRecyclerAdapter;

/**
 * Recyclerview轻量级翻页组件 该类与RecyclerFlowAdapter一起使用，都是实现类
 *
 */
public class FlowRecyclerHelper<T> extends FlowHelper<T> {

    private FlowRecyclerView flowRecyclerView;
    /**
     * This is the bound paging adapter; reload and loadNextPage call it without a null check.
     */
    private RecyclerFlowAdapter flowHelper;
    private RecyclerView recyclerView;
    private RecyclerView.OnScrollListener scrollListener;
    private HeaderAndFooterRecyclerAdapter headerAdapter;
    private View customFooterView;
    private boolean autoLoadEnabled = true;

    public FlowRecyclerHelper(Context context) {
        super(context);
        // Built in the constructor so headers and footers can be added before bindHelper.
        headerAdapter = new HeaderAndFooterRecyclerAdapter(context);
    }

    public FlowRecyclerHelper(Context context, FlowRecyclerView flowRecyclerView) {
        super(context);
        headerAdapter = new HeaderAndFooterRecyclerAdapter(context);
        this.flowRecyclerView = flowRecyclerView;
        initFlowView(this.flowRecyclerView);
    }

    private void initFlowView(FlowRecyclerView flowRecyclerView) {
        setRecyclerView(flowRecyclerView.getRecyclerView());
        setupRefresh();
        if (this.flowRecyclerView != null) {
            this.loadingView = this.flowRecyclerView.getLoadingView();
            this.flowRecyclerView.initLoadingView();
            // With no animation, the loading view is hidden at once when onDataLoaded runs.
            setNoAnimation(true);
        }
        if (this.flowRecyclerView != null) {
            this.emptyView = this.flowRecyclerView.getEmptyView();
        }
    }

    @Override
    public void setEmptyView(View emptyView) {
        super.setEmptyView(emptyView);
        // Only a TextView is also handed to the container.
        if (this.flowRecyclerView != null && emptyView instanceof TextView) {
            this.flowRecyclerView.setEmptyTextView((TextView) emptyView);
        }
    }

    private void setupRefresh() {
        if (this.flowRecyclerView != null) {
            this.flowRecyclerView.setOnRefreshListener(new RefreshCallback() {
                @Override
                public void onRefresh() {
                    // With nothing bound, the spinner is stopped so the pull gesture ends.
                    if (FlowRecyclerHelper.this.flowHelper == null) {
                        FlowRecyclerHelper.this.flowRecyclerView.setRefreshing(false);
                        return;
                    }
                    FlowRecyclerHelper.this.flowHelper.reload();
                }
            });
        }
    }

    private void initFooter(RecyclerView recyclerView) {
        if (this.footerView != null) {
            // Removes a footer added by an earlier setRecyclerView, so the wrapper keeps a single
            // paging footer.
            headerAdapter.removeFooterView(this.footerView);
        }
        // Passing the recycler as parent without attaching gives the footer layout params suited
        // to the RecyclerView.
        footerView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.comm_fl_layout_flow_bottom, recyclerView, false);
        loadingMoreView = footerView.findViewById(R.id.comm_fl_layout_loading_more);
        loadingFinishView = footerView.findViewById(R.id.comm_fl_layout_loading_finish);
        finishText = (TextView) footerView.findViewById(R.id.tv_load_finish);
        loadingMoreView.setVisibility(View.GONE);
        loadingFinishView.setVisibility(View.GONE);
        headerAdapter.addFooterView(footerView);
    }

    /**
     * The default paging footer is removed too. loadingMoreView and loadingFinishView still point
     * into it, so later footer toggles change views that are no longer in the list.
     */
    public void setFooterView(View footerView) {
        if (this.footerView != null) {
            headerAdapter.removeFooterView(this.footerView);
        }
        if (this.customFooterView != null) {
            headerAdapter.removeFooterView(this.customFooterView);
        }
        this.customFooterView = footerView;
        headerAdapter.addFooterView(footerView);
    }

    public void setAutoLoadEnabled(boolean autoLoadEnabled) {
        this.autoLoadEnabled = autoLoadEnabled;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        this.recyclerView = recyclerView;
        // The scroll listener casts to LinearLayoutManager, so a manager set earlier must be one
        // or a subclass of it.
        if (this.recyclerView.getLayoutManager() == null) {
            this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        initFooter(recyclerView);
        // Each call adds another listener; earlier ones are not removed.
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (FlowRecyclerHelper.this.scrollListener != null) {
                    FlowRecyclerHelper.this.scrollListener.onScrolled(recyclerView, dx, dy);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (FlowRecyclerHelper.this.scrollListener != null) {
                    FlowRecyclerHelper.this.scrollListener.onScrollStateChanged(recyclerView, newState);
                }
                // flowHelper is read here, so bindHelper must already have run.
                if (FlowRecyclerHelper.this.flowHelper.lastPage || !FlowRecyclerHelper.this.autoLoadEnabled) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The count comes from the wrapper, so headers and footers are included.
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                int visibleItems = recyclerView.getChildCount();
                // State 0 is SCROLL_STATE_IDLE. With 30 rows, one header and the footer the count
                // is 32, so a load is asked for once the last visible position is 27 or more. With
                // no children laid out, nothing is loaded.
                if (newState == 0 && !FlowRecyclerHelper.this.flowHelper.lastPage && lastVisiblePosition >= totalItemCount - 5 && visibleItems > 0) {
                    FlowRecyclerHelper.this.flowHelper.loadNextPage();
                }
            }
        });
    }

    public void loadNextPage() {
        this.flowHelper.loadNextPage();
    }

    public void reload() {
        this.flowHelper.reload();
    }

    public void bindHelper(RecyclerFlowAdapter<T> flowHelper) {
        // The base adapter field is set first so base methods such as showLoadFinish can reach it.
        super.setAdapter(flowHelper);
        this.flowHelper = flowHelper;
        this.flowHelper.setHelper(this);
        this.headerAdapter.setAdapter(flowHelper.getAdapter());
        // recyclerView must already be set, or this throws.
        this.recyclerView.setAdapter(this.headerAdapter);
    }

    public void showRefreshing() {
        if (this.flowRecyclerView != null) {
            this.flowRecyclerView.setRefreshing(true);
        }
    }

    @Override
    public void showLoadingMore() {
        super.showLoadingMore();
    }

    @Override
    public void showLoadFinish() {
        super.showLoadFinish();
    }

    @Override
    public void onDataLoaded() {
        super.onDataLoaded();
        // Unlike the list helper, this keeps the loading-more view visible between pages while
        // data exists and pages remain. It is hidden after the last page or when there is no data.
        if (this.flowHelper.lastPage || this.flowHelper.getDataCount() <= 0) {
            setViewVisibility(loadingMoreView, View.GONE);
        } else {
            setViewVisibility(loadingMoreView, View.VISIBLE);
        }
        // Only the container has a spinner and a loading view to clear here.
        if (this.flowRecyclerView != null) {
            this.flowRecyclerView.setRefreshing(false);
            hideLoadingView();
        }
    }

    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public void addHeaderView(View header) {
        this.headerAdapter.addHeaderView(header);
    }

    public void addSecondaryHeaderView(View header) {
        this.headerAdapter.addSecondaryHeaderView(header);
    }

    public void addFooterView(View footer) {
        this.headerAdapter.addFooterView(footer);
    }

    public void removeFooterView(View footer) {
        this.headerAdapter.removeFooterView(footer);
    }

    public int getRealItemCount() {
        if (headerAdapter != null) {
            return headerAdapter.getRealItemCount();
        } else {
            return 0;
        }
    }

    public static abstract class RecyclerFlowAdapter<T> extends FlowHelperAdapter<T> {

        /**
         * The data adapter shown between the wrapper's headers and footers; bindHelper passes it
         * on through getAdapter, so it must be set first.
         */
        public RecyclerView.Adapter adapter;

        public RecyclerFlowAdapter(Context context) {
            super(context);
        }

        public RecyclerFlowAdapter(Context context, RecyclerView.Adapter adapter) {
            super(context);
            this.adapter = adapter;
        }

        public RecyclerView.Adapter getAdapter() {
            return this.adapter;
        }
    }

    public interface RecyclerItemClickListener {
        void onItemClick(RecyclerView recyclerView, View view, int i, long j);
    }
}

/*
 * Drives a paged list on an activity that holds a swipe-to-refresh layout and a load-more
 * RecyclerView, both found by fixed view ids. The constructor makes this object the listener for
 * both views and shows the refresh spinner. loadPage stores the URL, parameters and listener,
 * writes the current page number into the parameters and sends the request. The listener gets the
 * JSON and the page number, and the caller feeds items through appendData and ends the round with
 * onDataLoaded or showNoMoreData. onRefresh and onLoadMore replay the stored request, so loadPage
 * must have run once with a non-null Bundle before either one fires.
 */
package com.netease.xyqcbg.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.netease.cbg.R;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.util.CbgHttpUtil;
import com.netease.cbgbase.adapter.RvMultiTypeAdapter;
import com.netease.cbgbase.util.CollectionUtils;
import com.netease.cbgbase.util.DimenUtils;
import com.netease.cbgbase.widget.refresh.CbgRefreshLayout;
import com.netease.cbgbase.widget.refresh.action.RefreshCallback;
import com.netease.cbgbase.widget.rv.LoadMoreRecyclerView;
import com.netease.cbgbase.widget.rv.OnLoadMoreListener;
import com.netease.xyqcbg.net.ErrorInfo2;
import com.netease.xyqcbg.net.ProgressNetCallback;

import java.util.List;

import org.json.JSONObject;

public class ListRefreshHelper implements RefreshCallback, OnLoadMoreListener {
    /**
     * Hook tested at the top of each guarded method. When it is set and canDrop accepts the call,
     * the call goes to dropVoid and the method's own body is skipped.
     */
    public static Thunder thunder;
    /**
     * One-based page number sent as the "page" parameter. onRefresh resets it to 1, onLoadMore
     * adds one, and rollbackPage takes one back but never goes below 1.
     */
    private int pageIndex = 1;
    private boolean loadingMore = false;
    /**
     * Returned by canLoadMore. onRefresh sets it to true; onLoadMore and onDataLoaded set it to
     * false.
     */
    private boolean hasMore = true;
    /**
     * Passed to every request callback through setCanReload. It stays true until the first
     * successful response, and later requests go out with false.
     */
    private boolean canReload = true;

    private LoadMoreRecyclerView recyclerView;
    private CbgRefreshLayout refreshLayout;
    private Activity activity;
    /**
     * Fixed at construction and applied once to the item decoration in initViews.
     */
    private boolean showDivider;
    private RvMultiTypeAdapter adapter;

    private String requestUrl;
    private Bundle requestParams;
    private ListRefreshHelper.OnPageLoadListener listener;

    /**
     * Handed with reloadTarget to each request callback through setReloadView. Both stay null
     * unless setReloadTarget runs before loadPage.
     */
    private View reloadView;
    private Object reloadTarget;

    public ListRefreshHelper(Activity activity) {
        this(activity, false);
    }

    /**
     * The activity must already have its content view set, because initViews looks up the swipe
     * layout and the list by id straight away.
     */
    public ListRefreshHelper(Activity activity, boolean showDivider) {
        this.activity = activity;
        this.showDivider = showDivider;
        initViews();
    }

    /**
     * The spacing is 5dp converted to pixels for the activity's display density. The spinner is
     * switched on at the end, so the first load shows as in progress.
     */
    public void initViews() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4972)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4972);
            return;
        }
        refreshLayout = (CbgRefreshLayout) activity.findViewById(R.id.swipe_layout);
        refreshLayout.setOnRefreshListener(this);

        recyclerView = (LoadMoreRecyclerView) activity.findViewById(R.id.rv_load_more);
        SpaceItemDecoration decoration = new SpaceItemDecoration(DimenUtils.dpToPx(activity, 5.0F));
        decoration.setShowDivider(showDivider);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setOnLoadMoreListener(this);

        refreshLayout.setRefreshing(true);
    }

    public LoadMoreRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public CbgRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public void setAdapter(RvMultiTypeAdapter adapter) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{RvMultiTypeAdapter.class};
            if (ThunderUtil.canDrop(new Object[]{adapter}, argTypes, this, thunder, false, 4973)) {
                ThunderUtil.dropVoid(new Object[]{adapter}, argTypes, this, thunder, false, 4973);
                return;
            }
        }
        // The field is assigned before the null check, so a null argument leaves the field null
        // and then throws.
        this.adapter = adapter;
        if (this.adapter == null) {
            throw new RuntimeException("adapter not null");
        }
        recyclerView.setAdapter(this.adapter);
        // If the list was already loading more when the adapter arrives, the footer reset and the
        // spinner stop are posted to the view's queue, so they run after setAdapter rather than
        // inside it.
        if (recyclerView.isLoadingMore()) {
            recyclerView.post(new Runnable() {
                public static Thunder thunder;

                @Override
                public void run() {
                    if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4969)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4969);
                        return;
                    }
                    recyclerView.resetLoadMore();
                    stopRefreshing();
                }
            });
        }
    }

    public void appendData(List<?> data) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{List.class};
            if (ThunderUtil.canDrop(new Object[]{data}, argTypes, this, thunder, false, 4974)) {
                ThunderUtil.dropVoid(new Object[]{data}, argTypes, this, thunder, false, 4974);
                return;
            }
        }
        // While canLoadMore is true, the adapter's list is emptied before the new items go in.
        // Otherwise the items are added after the existing ones, straight into the list from
        // getDatas.
        if (canLoadMore()) {
            adapter.clear();
        }
        adapter.getDatas().addAll(data);
    }

    public void loadPage(String requestUrl, Bundle requestParams, OnPageLoadListener listener) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class, Bundle.class, OnPageLoadListener.class};
            if (ThunderUtil.canDrop(new Object[]{requestUrl, requestParams, listener}, argTypes, this, thunder, false, 4975)) {
                ThunderUtil.dropVoid(new Object[]{requestUrl, requestParams, listener}, argTypes, this, thunder, false, 4975);
                return;
            }
        }
        // The same Bundle is kept and reused by later refresh and load-more calls, so each call
        // overwrites its "page" key. For example, with pageIndex at 3 the stored Bundle carries
        // page=3.
        this.requestUrl = requestUrl;
        this.requestParams = requestParams;
        this.listener = listener;

        requestParams.putInt("page", pageIndex);
        GameContext.getDefault().getApiClient().request(requestUrl,
                CbgHttpUtil.instance.bundleToBodyMap(requestParams),
                new ProgressNetCallback(activity, false) {
                    public static Thunder thunder;

                    @Override
                    protected void onSuccess(JSONObject resp) {
                        if (thunder != null) {
                            Class[] argTypes = new Class[]{JSONObject.class};
                            if (ThunderUtil.canDrop(new Object[]{resp}, argTypes, this, thunder, false, 4970)) {
                                ThunderUtil.dropVoid(new Object[]{resp}, argTypes, this, thunder, false, 4970);
                                return;
                            }
                        }
                        // This listener is the captured argument, but pageIndex is the field as it
                        // stands when the response arrives, not when the request was sent.
                        if (listener != null) {
                            listener.onLoadSuccess(resp, pageIndex);
                        }
                        canReload = false;
                    }

                    @Override
                    protected void onError(ErrorInfo2 errorInfo) {
                        if (thunder != null) {
                            Class[] argTypes = new Class[]{ErrorInfo2.class};
                            if (ThunderUtil.canDrop(new Object[]{errorInfo}, argTypes, this, thunder, false, 4971)) {
                                ThunderUtil.dropVoid(new Object[]{errorInfo}, argTypes, this, thunder, false, 4971);
                                return;
                            }
                        }
                        // The page counter steps back first, so the listener sees the rolled-back
                        // state and a later load-more asks for the same page again.
                        rollbackPage();
                        if (listener != null) {
                            listener.onLoadError(errorInfo);
                        }
                        handleReloadView();
                    }
                }.setCanReload(canReload).setReloadView(reloadTarget, reloadView));
    }

    /**
     * Undoes one onLoadMore step with a floor of 1. For example, pageIndex 3 becomes 2, and 1
     * stays 1. It also clears the spinner and hides the footer.
     */
    public void rollbackPage() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4976)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4976);
            return;
        }
        if (pageIndex > 1) {
            pageIndex--;
        }
        stopRefreshing();
        recyclerView.hideFooter();
    }

    /**
     * Returns this for chaining. It affects only requests sent after the call, because loadPage
     * reads both values when it builds its callback.
     */
    public ListRefreshHelper setReloadTarget(Object reloadTarget, View reloadView) {
        this.reloadTarget = reloadTarget;
        this.reloadView = reloadView;
        return this;
    }

    /**
     * 重置页码刷新
     */
    @Override
    public void onRefresh() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4977)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4977);
            return;
        }
        // Resets the paging state and replays the last request from page 1. The load-more footer
        // is finished only when the adapter already holds items.
        loadingMore = false;
        hasMore = true;
        if (adapter != null && !CollectionUtils.isEmpty(adapter.getDatas())) {
            recyclerView.finishLoadMore();
        }
        pageIndex = 1;
        loadPage(requestUrl, requestParams, listener);
    }

    @Override
    public void onLoadMore() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4978)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4978);
            return;
        }
        if (hasMore) {
            return;
        }
        // Advances pageIndex by one and replays the stored request. If the request fails,
        // rollbackPage steps it back.
        loadingMore = true;
        hasMore = false;
        pageIndex++;
        loadPage(requestUrl, requestParams, listener);
    }

    public boolean canLoadMore() {
        return hasMore;
    }

    public void stopRefreshing() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4979)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4979);
            return;
        }
        refreshLayout.setRefreshing(false);
    }

    public void onDataLoaded() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4980)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4980);
            return;
        }
        // Ends a load round by closing the footer and the spinner. On page 1 the footer is also
        // hidden when the adapter holds 4 items or fewer; for example, 3 items hide it and 5 keep
        // it.
        loadingMore = false;
        hasMore = false;
        recyclerView.finishLoadMore();

        stopRefreshing();
        if (pageIndex == 1 && adapter.getItemCount() <= 4) {
            recyclerView.hideFooter();
        }
    }

    /**
     * 加载到最底部啦，没有更多数据啦
     */
    public void showNoMoreData() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4981)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4981);
            return;
        }
        recyclerView.setEnd("没有更多数据了");
        stopRefreshing();
    }

    /**
     * 清除显示加载到最底部啦提示文案
     */
    public void clearEndText() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 4982)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 4982);
            return;
        }
        // An empty end text removes the end message but leaves the footer in place, and the
        // spinner is stopped as well.
        recyclerView.setEnd("");
        stopRefreshing();
    }

    /**
     * onLoadSuccess receives the raw response and the page number current at arrival. onLoadError
     * is called after the page has already been rolled back.
     */
    public interface OnPageLoadListener {

        void onLoadSuccess(JSONObject resp, int pageIndex);

        void onLoadError(ErrorInfo2 errorInfo);
    }
}

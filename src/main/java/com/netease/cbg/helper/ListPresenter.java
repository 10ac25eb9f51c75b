package com.netease.cbg.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.common.GameContext;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbgbase.adapter.RvMultiTypeAdapter;
import com.netease.cbgbase.widget.refresh.CbgRefreshLayout;
import com.netease.cbgbase.widget.rv.HeaderAndFooterRecyclerAdapter;
import com.netease.cbgbase.widget.rv.HeaderItem;
import com.netease.xyqcbg.net.ErrorInfo2;
import com.netease.xyqcbg.net.ProgressNetCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The list of a page (a headline column): a recycler view inside the page's pull-to-refresh layout
 * ("layout_refresh"), with at most one header item, the adapter the page sets, a status line
 * ("tv_list_status": empty, no more, failed) and the page's request to the product's API, which a
 * pull sends again when refreshing is on.
 */
public class ListPresenter {

    /** The answer of the page's request; extra is the number of the request (1 for the first). */
    public interface ResponseListener {
        void onSuccess(JSONObject result, int extra);

        void onFailure(ErrorInfo2 response);
    }

    /** The list's recycler view; its header item sits above the adapter's rows. */
    public static class ListRecyclerView extends RecyclerView {
        private HeaderItem headerItem;
        private View headerView;
        private final AdapterDataObserver headerBinder = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                bindHeader();
            }
        };

        public ListRecyclerView(@NonNull Context context) {
            super(context);
            setLayoutManager(new LinearLayoutManager(context));
        }

        public void setHeaderItem(HeaderItem item) {
            headerItem = item;
            headerView = item.onCreateView(this);
            attachHeader();
            bindHeader();
        }

        @Override
        public void setAdapter(Adapter adapter) {
            Adapter old = getAdapter();
            if (old != null) {
                old.unregisterAdapterDataObserver(headerBinder);
            }
            super.setAdapter(adapter);
            if (adapter != null) {
                adapter.registerAdapterDataObserver(headerBinder);
            }
            attachHeader();
        }

        private void attachHeader() {
            if (headerView != null && headerView.getParent() == null
                    && getAdapter() instanceof HeaderAndFooterRecyclerAdapter) {
                ((HeaderAndFooterRecyclerAdapter) getAdapter()).addHeaderView(headerView);
            }
        }

        private void bindHeader() {
            if (headerItem != null && headerView != null) {
                headerItem.onBindData(headerView);
            }
        }
    }

    private final Activity activity;
    private final boolean refreshEnabled;
    private CbgRefreshLayout refreshLayout;
    private ListRecyclerView recyclerView;
    private TextView statusView;
    private RecyclerView.Adapter adapter;
    private String lastPath;
    private Map<String, String> lastParams;
    private ResponseListener lastListener;
    private int requestCount;

    public ListPresenter(Activity activity, boolean refreshEnabled) {
        this.activity = activity;
        this.refreshEnabled = refreshEnabled;
    }

    /** Puts the list into the page's refresh layout; call after setContentView. */
    public void init() {
        refreshLayout = activity.findViewById(R.id.layout_refresh);
        statusView = activity.findViewById(R.id.tv_list_status);
        recyclerView = new ListRecyclerView(activity);
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refreshLayout.setEnabled(refreshEnabled);
        refreshLayout.setOnRefreshListener(() -> {
            if (lastPath != null) {
                send();
            } else {
                refreshLayout.setIsRefreshing(false);
            }
        });
    }

    public ListRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public CbgRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public void request(String path, Map<String, String> params, ResponseListener listener) {
        lastPath = path;
        lastParams = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        lastListener = listener;
        send();
    }

    private void send() {
        final int number = ++requestCount;
        final ResponseListener listener = lastListener;
        GameContext product = activity instanceof CbgBaseActivity && ((CbgBaseActivity) activity).getProductFactory() != null
                ? ((CbgBaseActivity) activity).getProductFactory() : ProductFactory.getCurrent();
        product.getHttp().request(lastPath, lastParams, new ProgressNetCallback(activity, false) {
            @Override
            protected void onSuccess(JSONObject response) {
                refreshLayout.setIsRefreshing(false);
                listener.onSuccess(response, number);
            }

            @Override
            protected void onError(ErrorInfo2 errorInfo) {
                super.onError(errorInfo);
                refreshLayout.setIsRefreshing(false);
                listener.onFailure(errorInfo);
            }
        });
    }

    /** The rows' adapter; a multi-type adapter is shown through its header-and-footer wrapper. */
    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter instanceof RvMultiTypeAdapter
                ? ((RvMultiTypeAdapter) adapter).getWrappedAdapter() : adapter);
    }

    /** Replaces the rows with a newly loaded list. */
    @SuppressWarnings("unchecked")
    public void updateData(List data) {
        if (adapter instanceof RvMultiTypeAdapter) {
            ((RvMultiTypeAdapter) adapter).setDatas(data);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** The load is over: the refresh spinner stops and the status line goes. */
    public void finishLoading() {
        refreshLayout.setIsRefreshing(false);
        statusView.setVisibility(View.GONE);
    }

    public void showLoadError() {
        showStatus(refreshEnabled ? "加载失败，下拉重试" : "加载失败");
    }

    public void showEmptyView() {
        showStatus("暂无内容");
    }

    public void showNoMoreView() {
        showStatus("没有更多了");
    }

    private void showStatus(String text) {
        refreshLayout.setIsRefreshing(false);
        statusView.setText(text);
        statusView.setVisibility(View.VISIBLE);
    }
}

package com.netease.cbgbase.widget.rv;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbgbase.adapter.RvMultiTypeAdapter;

/**
 * A list that asks its OnLoadMoreListener for the next page when its last row scrolls into view.
 * A footer row (LoadMoreFooter) shows the state: loading while a page is asked for, pull to load
 * more after it, or an end text once there is no more. An RvMultiTypeAdapter is shown through its
 * header/footer wrapper, which holds the footer row.
 */
public class LoadMoreRecyclerView extends RecyclerView {
    // LoadMoreFooter's states
    private static final int STATE_END = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_PULL = 4;

    private final LoadMoreFooter footer = new LoadMoreFooter();
    private View footerView;
    private HeaderAndFooterRecyclerAdapter wrapper;
    private boolean footerShown;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadingMore;
    private boolean ended;

    public LoadMoreRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && isLastRowShown()) {
                    startLoadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /** Shows the adapter's rows with the footer row below them. */
    public void setAdapter(RvMultiTypeAdapter adapter) {
        wrapper = (HeaderAndFooterRecyclerAdapter) adapter.getWrappedAdapter();
        if (footerView == null) {
            footerView = footer.createView(this);
        }
        footerShown = false;
        showFooter(STATE_PULL);
        super.setAdapter(wrapper);
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** Back to the first state: no page asked for, no end reached. */
    public void resetLoadMore() {
        loadingMore = false;
        ended = false;
        showFooter(STATE_PULL);
    }

    /** The asked page has come: the footer offers the next one. */
    public void finishLoadMore() {
        loadingMore = false;
        if (!ended) {
            showFooter(STATE_PULL);
        }
    }

    /** No more pages: the footer shows the text, or goes away when it is empty. */
    public void setEnd(CharSequence text) {
        loadingMore = false;
        ended = true;
        footer.endText = text;
        if (TextUtils.isEmpty(text)) {
            hideFooter();
        } else {
            showFooter(STATE_END);
        }
    }

    public void hideFooter() {
        if (wrapper != null && footerShown) {
            wrapper.removeFooterView(footerView);
            footerShown = false;
        }
    }

    private void showFooter(int state) {
        if (wrapper == null) {
            return;
        }
        if (!footerShown) {
            wrapper.addFooterView(footerView);
            footerShown = true;
        }
        footer.bindView(footerView, state);
    }

    private boolean isLastRowShown() {
        LayoutManager manager = getLayoutManager();
        if (!(manager instanceof LinearLayoutManager) || getAdapter() == null) {
            return false;
        }
        int last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        return last >= getAdapter().getItemCount() - 1;
    }

    private void startLoadMore() {
        if (onLoadMoreListener == null || loadingMore || ended) {
            return;
        }
        loadingMore = true;
        showFooter(STATE_LOADING);
        onLoadMoreListener.onLoadMore();
    }
}

package com.netease.cbgbase.widget.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbg.loader.DataLoader;
import com.netease.cbgbase.widget.rv.HeaderAndFooterRecyclerAdapter;

/**
 * A paged list on a RecyclerView: the list's own adapter is wrapped with header and footer views,
 * the first page is loaded on refresh() and the next one when the list is scrolled near its end,
 * through the DataLoader that fills the adapter.
 */
public class PaginatedListView<T> {

    /** A click on an item of the list; position is the adapter's own item position. */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position, long id);
    }

    /** Items from the end of the list at which the next page is asked for. */
    private static final int LOAD_MORE_THRESHOLD = 5;

    private final Context context;
    private final HeaderAndFooterRecyclerAdapter wrapper;
    private RecyclerView recyclerView;
    private DataLoader dataLoader;
    private RecyclerView.OnScrollListener scrollListener;

    public PaginatedListView(Context context) {
        this.context = context;
        this.wrapper = new HeaderAndFooterRecyclerAdapter(context);
    }

    /** Takes over the RecyclerView: its adapter goes inside the header/footer wrapper. */
    public void attach(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter != wrapper) {
            wrapper.setInnerAdapter(adapter);
        }
        recyclerView.setAdapter(wrapper);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (scrollListener != null) {
                    scrollListener.onScrolled(rv, dx, dy);
                }
                RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
                if (dy > 0 && layoutManager instanceof LinearLayoutManager) {
                    int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    if (last >= wrapper.getItemCount() - LOAD_MORE_THRESHOLD) {
                        loadMore();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(rv, newState);
                }
            }
        });
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        attach(recyclerView);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void addHeaderView(View view) {
        wrapper.addHeaderView(view);
    }

    public void addFooterView(View view) {
        wrapper.addFooterView(view);
    }

    /** The loader that fetches the pages and fills the list's adapter. */
    public void setDataLoader(DataLoader dataLoader) {
        this.dataLoader = dataLoader;
    }

    public void setLoader(DataLoader dataLoader) {
        setDataLoader(dataLoader);
    }

    public DataLoader getDataLoader() {
        return dataLoader;
    }

    /** Told of the list's scrolling (the title bar follows it). */
    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setScrollListener(RecyclerView.OnScrollListener listener) {
        addOnScrollListener(listener);
    }

    /** Loads the list again from its first page. */
    public void refresh() {
        reset();
        if (dataLoader != null) {
            dataLoader.loadFirstPage();
        }
    }

    /** Back to the top of the list, before its first page arrives. */
    public void reset() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    /** Asks for the next page, unless one is loading or the last one has arrived. */
    public void loadMore() {
        if (dataLoader != null && dataLoader.canLoadMore()) {
            dataLoader.loadNextPage();
        }
    }
}

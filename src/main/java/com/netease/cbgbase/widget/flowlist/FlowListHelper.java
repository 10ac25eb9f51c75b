package com.netease.cbgbase.widget.flowlist;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.cbgbase.widget.base.FlowHelper;
import com.netease.cbgbase.widget.base.FlowRecyclerHelper;
import com.netease.cbgbase.widget.rv.FlowRecyclerView;

import org.json.JSONObject;

import java.util.List;

/**
 * A paged FlowRecyclerView driven by a Config: the config's loadPage(page) sends the request, and
 * the screen reports it back with setLoadingStart, setLoadingResult and setLoadingFinish; setting
 * hasLoadAll ends the paging.
 */
public class FlowListHelper<T> extends FlowRecyclerHelper<T> {

    public FlowListHelper(Context context, FlowRecyclerView flowRecyclerView) {
        super(context, flowRecyclerView);
    }

    public void setConfig(Config<T> config) {
        bindHelper(config);
    }

    /** Loads again from the first page. */
    public void refresh() {
        reload();
    }

    public void showContentView() {
        hideEmptyView();
        hideLoadingView();
    }

    public RecyclerView getListView() {
        return getRecyclerView();
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        getRecyclerView().addOnScrollListener(listener);
    }

    public abstract static class Config<T> extends FlowRecyclerHelper.RecyclerFlowAdapter<T> {
        private FlowHelper flowHelper;

        public Config(Context context) {
            super(context);
        }

        @Override
        public void setHelper(FlowHelper helper) {
            super.setHelper(helper);
            this.flowHelper = helper;
        }

        /** The list's RecyclerView adapter (Kotlin: mAdapter). */
        public RecyclerView.Adapter getMAdapter() {
            return adapter;
        }

        public void setMAdapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        /** The page asked for last (Kotlin: mPage). */
        public int getMPage() {
            return requestPage;
        }

        /** The items loaded so far. */
        public int getCount() {
            return getDataCount();
        }

        /** All pages are loaded (Kotlin: hasLoadAll). */
        public boolean getHasLoadAll() {
            return lastPage;
        }

        public void setHasLoadAll(boolean hasLoadAll) {
            lastPage = hasLoadAll;
        }

        public void setLoadingStart() {
            if (flowHelper != null) {
                flowHelper.onLoadStart();
            } else {
                loading = true;
            }
        }

        /** The items of the page asked for: the first page replaces, later ones add. */
        public void setLoadingResult(List<T> pageData, JSONObject jsonObject) {
            if (requestPage <= 1) {
                setData(pageData);
            } else {
                appendData(pageData);
            }
            loadedPage = requestPage;
        }

        public void setLoadingFinish() {
            if (flowHelper != null) {
                flowHelper.onDataLoaded();
            } else {
                loading = false;
            }
        }

        /** Whether the "all loaded" footer shows once the last page is in. */
        public boolean showLoadingFinishView() {
            return getDataCount() > 5;
        }

        @Override
        protected boolean hasEnoughItems() {
            return showLoadingFinishView();
        }
    }
}

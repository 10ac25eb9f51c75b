package com.netease.cbgbase.widget;

import android.content.Context;

import com.netease.cbgbase.widget.base.FlowHelper;

import org.json.JSONObject;

import java.util.List;

/**
 * Ready-made list configs for a FlowListView.
 */
public class ListConfigs {

    /**
     * A paged list whose pages the screen requests itself: onLoadPage(page) sends the request, and
     * the screen reports it with onRequestStart, handleResult and onRequestFinish.
     */
    public static abstract class PagedListConfig<T> extends FlowListHelper.FlowListAdapter<T> {
        private FlowHelper helper;

        public PagedListConfig(Context context) {
            super(context);
        }

        @Override
        public void setHelper(FlowHelper helper) {
            super.setHelper(helper);
            this.helper = helper;
        }

        @Override
        public void loadPage(int page) {
            onLoadPage(page);
        }

        /** Requests the page (1 is the first). */
        public abstract void onLoadPage(int page);

        public void onRequestStart() {
            if (helper != null) {
                helper.onLoadStart();
            } else {
                loading = true;
            }
        }

        public void onRequestFinish() {
            if (helper != null) {
                helper.onDataLoaded();
            } else {
                loading = false;
            }
        }

        /** The requested page's items and the answer they came in. */
        public void handleResult(List<T> pageData, JSONObject jsonObject) {
            onPageLoaded(pageData, jsonObject);
        }
    }
}

/*
 * Runs page-by-page loading. FlowHelperAdapter holds the page counters, the loading and last-page
 * flags and the items loaded so far, while FlowHelper switches the footer, empty and loading views
 * that subclasses create. loadNextPage asks the abstract loadPage for loadedPage + 1, and the
 * implementation reports back through notifyLoadStart, onPageLoaded and notifyLoadComplete, which
 * set the loading flag, store the items and update the footer. reload resets the counters and asks
 * for page one again. setHelper must be called before any load, because onPageLoaded, reload and
 * reset call the helper without a null check.
 */
package com.netease.cbgbase.widget.base;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import com.netease.cbgbase.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 分页组件实现基类, 什么都没有的干净翻页组件。一般不用直接使用，需要继承使用
 * 使用说明：
 * <b>创建</b>
 * 继承FlowHelperAdapter
 * <b>初始化</b>
 * setAdapter
 * <b>调用</b>
 * loadNextPage
 * reload
 * <b>结果</b>
 * 通过onPageLoaded回传
 *
 */
public class FlowHelper<T> {
    protected Context context;
    protected FlowHelperAdapter<T> adapter;

    protected FrameLayout footerView;
    protected View loadingMoreView;
    protected View loadingFinishView;

    protected TextView finishText;

    protected View emptyView;
    protected View loadingView;

    /**
     * When true, the loading view is shown and hidden at once, without an alpha fade.
     */
    protected boolean noAnimation;

    private Runnable pendingHide;

    public FlowHelper(Context context) {
        this.context = context;
    }

    public void setAdapter(FlowHelperAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
    }

    public void setNoAnimation(boolean noAnimation) {
        this.noAnimation = noAnimation;
    }

    /**
     * Footer views a subclass never created stay null, so footer toggles go through this check.
     */
    protected void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void showLoadingMore() {
        setViewVisibility(loadingFinishView, View.GONE);
        setViewVisibility(loadingMoreView, View.VISIBLE);
    }

    public void hideLoadingMore() {
        setViewVisibility(loadingFinishView, View.GONE);
        setViewVisibility(loadingMoreView, View.GONE);
    }

    public void showLoadFinish() {
        // The finish marker appears only when hasEnoughItems is true, by default with six or more
        // items, so a three-item list ends with no marker.
        setViewVisibility(loadingFinishView, adapter.hasEnoughItems() ? View.VISIBLE : View.GONE);
        setViewVisibility(loadingMoreView, View.GONE);
    }

    public void resetLoadingViews() {
        setViewVisibility(loadingFinishView, View.GONE);
        setViewVisibility(loadingMoreView, View.GONE);
    }

    public void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    public void showLoadingView() {
        if (loadingView != null) {
            // Cancels a hide posted by an earlier hideLoadingView, so that hide can't remove the
            // view just shown.
            loadingView.removeCallbacks(pendingHide);
            if (!noAnimation) {
                // Fading back to alpha 1 undoes the fade to 0 left by an animated hide.
                loadingView.animate()
                        .alpha(1f);
            }
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoadingView() {
        // Only a visible view is hidden, so repeated calls don't post more hide runnables.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            if (noAnimation) {
                loadingView.setVisibility(View.GONE);
                return;
            }
            loadingView.animate()
                    .alpha(0f);
            // Hides after 500 ms so the fade can finish first; if showLoadingView runs inside that
            // window, it removes this runnable so the view stays visible.
            pendingHide = new Runnable() {

                @Override
                public void run() {
                    loadingView.setVisibility(View.GONE);
                }
            };
            loadingView.postDelayed(pendingHide, 500);
        }
    }

    public void setFinishText(String text) {
        if (finishText != null) {
            finishText.setText(text);
        }
    }

    /**
     * Stays 0 until a page has loaded, then holds the number of the last page stored.
     */
    public final int getCurrentPage() {
        return adapter.loadedPage;
    }

    public void onDataLoaded() {
        // Once notifyLoadStart has set loading, paging stays blocked until this or reset clears
        // it.
        adapter.loading = false;
        if (adapter.lastPage) {
            showLoadFinish();
        } else {
            hideLoadingMore();
        }
    }

    public final void onLoadStart() {
        adapter.loading = true;
        // No loading-more footer appears on page one, where refresh or loading indicators show the
        // progress.
        if (adapter.requestPage != 1) {
            showLoadingMore();
        }
    }

    public void replaceLoadingMore(View loadingMore) {
        // Keeps the old view's visibility so a swap during a load keeps the current state; the
        // footer views must already exist.
        int visibility = loadingMoreView.getVisibility();
        footerView.removeView(loadingMoreView);
        footerView.addView(loadingMore, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        loadingMoreView = loadingMore;
        loadingMore.setVisibility(visibility);
    }

    public void replaceLoadFinish(View loadFinish) {
        int visibility = loadingFinishView.getVisibility();
        footerView.removeView(loadingFinishView);
        footerView.addView(loadFinish, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        loadingFinishView = loadFinish;
        loadFinish.setVisibility(visibility);
    }

    /**
     * 适配器类，使用时需要继承
     */
    public static abstract class FlowHelperAdapter<T> {

        /** 当前翻页组件     */
        private FlowHelper helper;
        /** 上下文     */
        public Context context;
        /** 已经加载的页码     */
        public int loadedPage = 0;
        /** 请求的页码     */
        public int requestPage = 0;
        /** 是否正在加载     */
        public boolean loading = false;
        /** 加了是否是最后一页     */
        public boolean lastPage = false;
        /**
         * 数据装载
         */
        protected List<T> items = new ArrayList<>();

        public FlowHelperAdapter(Context context) {
            this.context = context;
        }

        /** 加载下一页入口     */
        public void loadNextPage() {
            if (isBlocked()) {
                return;
            }
            if (loading) {
                return;
            }
            if (lastPage) {
                return;
            }
            // Pages go up by one from the last stored page. With loadedPage at 2 this asks for
            // page 3, and after reset it asks for page 1.
            requestPage = loadedPage + 1;
            loadPage(requestPage);
        }

        /**
         * 真正加载页的抽象方法
         *
         * @param page 请求页面
         */
        public abstract void loadPage(int page);

        /**
         * 加载完成事件
         */
        protected void onPageResult(int requestPage, List<T> pageData, JSONObject jsonObject) {

        }

        /**
         * 加载完成事件
         */
        protected void onDataLoaded(List<T> pageData, JSONObject jsonObject) {

        }

        /**
         * 最后一页回调
         */
        protected void onLastPage() {

        }

        /**
         * 加载页前回调
         */
        protected void beforePageLoaded(int requestPage, List<T> pageData, JSONObject jsonObject) {
        }

        /**
         * 第一页的额外返回值
         */
        @Deprecated
        protected void onHeaderReceived(JSONObject header) {
        }

        /** 请求被取消事件，默认不做任何事     */
        public void onRequestCancelled() {

        }

        /**
         * 是否是最后一页
         */
        protected boolean isLastPage(List<T> pageData, JSONObject jsonObject) {
            // An empty page ends paging even without the flag. Otherwise is_last_page is read, so
            // jsonObject must be non-null whenever the page has items.
            return CollectionUtils.isEmpty(pageData) || jsonObject.optBoolean("is_last_page");
        }

        /** 默认请求没有被阻塞     */
        public boolean isBlocked() {
            return false;
        }

        /**
         * 追加数据
         */
        public void appendData(List<T> data) {
            if (data != null) {
                items.addAll(data);
            }
        }

        /**
         * 设置数据
         */
        public void setData(List<T> data) {
            items.clear();
            if (data != null) {
                items.addAll(data);
            }
        }

        public List<T> getItems() {
            // Returns a new list, so changes callers make to it don't reach items.
            return new ArrayList<T>(items);
        }

        public void onPageLoaded(List<T> pageData, JSONObject jsonObject) {
            // A null page is dropped whole: loadedPage, lastPage and the views stay as they were.
            if (pageData == null) {
                return;
            }
            beforePageLoaded(requestPage, pageData, jsonObject);
            // Page one replaces the items and runs onHeaderReceived and onDataLoaded, which later
            // pages skip; later pages only append.
            if (requestPage == 1) {
                // Afterwards helper.onDataLoaded, reached through notifyLoadComplete, hides this
                // footer or swaps in the finish view.
                helper.showLoadingMore();
                setData(pageData);
                // loadedPage moves only after the data is stored, so hooks that call
                // getCurrentPage see the new page.
                loadedPage = requestPage;

                onHeaderReceived(jsonObject);
                onDataLoaded(pageData, jsonObject);
                onPageResult(loadedPage, pageData, jsonObject);
                if (isLastPage(pageData, jsonObject)) {
                    lastPage = true;
                    onLastPage();
                }
                // The empty view is decided only on page one; an empty later page leaves it alone.
                if (pageData.size() > 0) {
                    helper.hideEmptyView();
                } else {
                    helper.showEmptyView();
                }
            } else {
                appendData(pageData);
                loadedPage = requestPage;
                onPageResult(loadedPage, pageData, jsonObject);
                if (isLastPage(pageData, jsonObject)) {
                    lastPage = true;
                    onLastPage();
                }
            }
        }

        /**
         * 重新加载，重置后从第一页开始加载
         */
        public void reload() {
            // reset clears loading and sets loadedPage to 0, so loadNextPage asks for page one
            // (unless blocked) even while a request is still out. Old items stay until page one's
            // data replaces them.
            reset();
            helper.resetLoadingViews();
            loadNextPage();
        }

        /**
         * 重置
         */
        @CallSuper
        public void reset() {
            loadedPage = 0;
            helper.hideEmptyView();
            lastPage = false;
            // A request still running is reported through onRequestCancelled before the flag
            // clears; items and requestPage are left alone.
            if (loading) {
                onRequestCancelled();
                loading = false;
            }
        }

        /**
         * 默认数据不超过5条时不显示加载完成
         */
        protected boolean hasEnoughItems() {
            return getDataCount() > 5;
        }

        public int getDataCount() {
            return items.size();
        }

        /**
         * <b>通知加载完成</b>
         */
        public void notifyLoadComplete() {
            helper.onDataLoaded();
        }

        /**
         * <b>通知开始加载</b>
         */
        public void notifyLoadStart() {
            helper.onLoadStart();
        }

        public void setHelper(FlowHelper helper) {
            this.helper = helper;
        }
    }


}

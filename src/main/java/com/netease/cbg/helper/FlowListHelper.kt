package com.netease.cbg.helper

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Joins a RecyclerView to the [PagingDataLoader] that fills it: the loader's adapter is the list's,
 * the next page is asked for when the list is scrolled near its end, refresh starts again from
 * page 1, and the loading-more row shows its "loading" view while a later page loads and its
 * "finished" view once the last page came. A SwipeRefreshLayout around the list refreshes it while
 * refresh is enabled.
 */
class FlowListHelper<T>(context: Context?) {

    /** Hears the loads of the list's pages (all optional). */
    interface OnLoadListener {
        fun onLoadStart(page: Int) {}

        fun onLoadFinished(page: Int, lastPage: Boolean) {}
    }

    private var recyclerView: RecyclerView? = null
    private var dataLoader: PagingDataLoader<T>? = null
    private var onLoadListener: OnLoadListener? = null
    private var refreshEnabled = true
    private var loadingMoreView: FrameLayout? = null
    private var loadingMoreId = 0
    private var loadFinishId = 0
    private var loading = false
    private var loadingPage = 0
    private var lastPage = false

    fun attachRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && isNearEnd(view)) {
                    dataLoader?.loadNextPage()
                }
            }
        })
        (recyclerView.parent as? SwipeRefreshLayout)?.let { refreshLayout ->
            refreshLayout.isEnabled = refreshEnabled
            refreshLayout.setOnRefreshListener {
                refreshLayout.isRefreshing = false
                refresh()
            }
        }
        dataLoader?.adapter?.let { recyclerView.adapter = it }
    }

    fun getRecyclerView(): RecyclerView? = recyclerView

    /** The loader of the list's pages; its adapter becomes the list's. */
    fun setDataLoader(loader: PagingDataLoader<T>) {
        dataLoader?.onLoadStateChanged = null
        dataLoader = loader
        loader.onLoadStateChanged = { page, loading, lastPage -> onLoadState(page, loading, lastPage) }
        val adapter = loader.adapter
        if (adapter != null && recyclerView?.adapter !== adapter) {
            recyclerView?.adapter = adapter
        }
    }

    fun setOnLoadListener(listener: OnLoadListener?) {
        onLoadListener = listener
    }

    fun setRefreshEnabled(enabled: Boolean) {
        refreshEnabled = enabled
        (recyclerView?.parent as? SwipeRefreshLayout)?.isEnabled = enabled
    }

    /** Loads the list again from its first page. */
    fun refresh() {
        dataLoader?.reload()
    }

    /**
     * The loading-more row: [container] holds the view [loadingId] shown while a later page loads
     * and the view [finishId] shown once the last page came. Set again whenever the row is bound.
     */
    fun setLoadingMoreView(container: FrameLayout?, loadingId: Int, finishId: Int) {
        loadingMoreView = container
        loadingMoreId = loadingId
        loadFinishId = finishId
        showLoadingMore()
    }

    private fun onLoadState(page: Int, loading: Boolean, lastPage: Boolean) {
        this.loading = loading
        this.loadingPage = page
        this.lastPage = lastPage
        showLoadingMore()
        if (loading) {
            onLoadListener?.onLoadStart(page)
        } else {
            onLoadListener?.onLoadFinished(page, lastPage)
        }
    }

    private fun showLoadingMore() {
        val container = loadingMoreView ?: return
        val hasData = (dataLoader?.getDataCount() ?: 0) > 0
        container.findViewById<View>(loadingMoreId)?.visibility =
            if (loading && loadingPage > 1) View.VISIBLE else View.GONE
        container.findViewById<View>(loadFinishId)?.visibility =
            if (!loading && lastPage && hasData) View.VISIBLE else View.GONE
    }

    private fun isNearEnd(view: RecyclerView): Boolean {
        val count = view.adapter?.itemCount ?: return false
        val last = when (val layoutManager = view.layoutManager) {
            is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
            is StaggeredGridLayoutManager -> layoutManager.findLastVisibleItemPositions(null).maxOrNull() ?: -1
            else -> -1
        }
        return last >= count - PRELOAD_ROWS
    }

    companion object {
        /** The next page is asked for this many rows before the end. */
        private const val PRELOAD_ROWS = 5
    }
}

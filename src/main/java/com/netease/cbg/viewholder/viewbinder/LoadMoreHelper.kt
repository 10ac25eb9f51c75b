package com.netease.cbg.viewholder.viewbinder

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Drives a ListLoader for a recycler view, which shows the loader's adapter: refresh loads the
 * first page again, and scrolling the list itself to within a few items of its end loads the next page.
 */
class LoadMoreHelper<T>(private val context: Context) {
    private var listLoader: ListLoader<T>? = null
    private var recyclerView: RecyclerView? = null

    fun setListLoader(listLoader: ListLoader<T>) {
        this.listLoader = listLoader
        recyclerView?.adapter = listLoader.listAdapter
    }

    fun attachTo(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        listLoader?.let { recyclerView.adapter = it.listAdapter }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
                val layoutManager = view.layoutManager as? LinearLayoutManager ?: return
                val itemCount = view.adapter?.itemCount ?: 0
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && layoutManager.findLastVisibleItemPosition() >= itemCount - PRELOAD_DISTANCE) {
                    listLoader?.loadNextPage()
                }
            }
        })
    }

    fun refresh() {
        listLoader?.loadFirstPage()
    }

    /** The number of items loaded so far. */
    fun getDataCount(): Int = listLoader?.getDataCount() ?: 0

    companion object {
        private const val PRELOAD_DISTANCE = 5
    }
}

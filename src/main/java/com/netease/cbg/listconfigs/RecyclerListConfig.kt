package com.netease.cbg.listconfigs

import android.content.Context
import org.json.JSONObject

/**
 * How a paged list (a RecyclerView fed page by page) turns each page's answer into items: parseData
 * reads the items, checkLastPage decides whether more pages follow, and showLoadingFinishView
 * whether the "no more" footer shows after the last page.
 */
abstract class RecyclerListConfig<T>(protected val context: Context) {
    var showLoadingFinish: Boolean = true

    /** Whether the last page has been loaded. */
    var isLastPage: Boolean = false
        private set

    /** Reads one page's answer; an empty or missing page is the last one. */
    fun onPageLoaded(result: JSONObject?): MutableList<T> {
        val data = parseData(result) ?: ArrayList()
        isLastPage = checkLastPage(data, result)
        return data
    }

    protected open fun checkLastPage(data: MutableList<T>?, result: JSONObject?): Boolean {
        return data == null || data.isEmpty()
    }

    protected open fun showLoadingFinishView(): Boolean = showLoadingFinish

    protected abstract fun parseData(result: JSONObject?): MutableList<T>?
}

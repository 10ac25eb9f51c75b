package com.netease.cbg.viewholder.viewbinder

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.netease.xyqcbg.net.EquipRequest
import com.netease.xyqcbg.net.ErrorInfo2
import com.netease.xyqcbg.net.ProgressNetCallback
import org.json.JSONObject

/**
 * Loads a paged list through an EquipRequest: the request's fixed arguments plus "page" (1 for the
 * first page). A loaded page is parsed (parseList), handed to onDataParsed, then applied by
 * processResult (the first page replaces the data through setData, later ones are added through
 * appendData) and reported by onLoadSuccess. The list ends at an empty page or one marked
 * "is_last_page". Errors go to onLoadError; when it does not handle them, the request's default
 * error handling (a toast) runs.
 */
abstract class ListLoader<T>(protected val context: Context) {
    /** The adapter the loaded data is shown in (the subclass fills it in setData / appendData). */
    var listAdapter: RecyclerView.Adapter<*>? = null

    private var request: EquipRequest? = null
    /** Index of the page being loaded or last loaded: 0 is the first page. */
    private var page = 0
    private var loading = false
    private var lastPage = false
    private var dataCount = 0
    private var onLoadFinished: (() -> Unit)? = null

    fun setRequest(request: EquipRequest) {
        this.request = request
    }

    fun getPage(): Int = page

    fun getDataCount(): Int = dataCount

    fun isLastPage(): Boolean = lastPage

    fun setOnLoadFinishedListener(listener: (() -> Unit)?) {
        onLoadFinished = listener
    }

    abstract fun parseList(jsonObject: JSONObject?): List<T>?

    open fun onDataParsed(listSize: Int, dataList: List<T>, jsonObject: JSONObject?) {
    }

    /** Applies a loaded page; true when it was taken (always, unless a subclass refuses it). */
    open fun processResult(result: MutableList<T>?, jsonObject: JSONObject?): Boolean {
        val list = result ?: mutableListOf()
        if (isLoadingMore()) {
            appendData(list)
        } else {
            setData(list)
        }
        return true
    }

    open fun setData(result: List<T>) {
        dataCount = result.size
    }

    open fun appendData(loadData: List<T>?) {
        dataCount += loadData?.size ?: 0
    }

    open fun onLoadSuccess(result: List<T>, jsonObject: JSONObject) {
    }

    /** True when the error was handled here, so the default error handling is skipped. */
    open fun onLoadError(errorInfo: ErrorInfo2): Boolean = false

    /** The page being loaded is a next page, not the first. */
    open fun isLoadingMore(): Boolean = page > 0

    fun loadFirstPage() {
        lastPage = false
        load(0)
    }

    fun loadNextPage() {
        if (loading || lastPage || dataCount == 0) {
            return
        }
        load(page + 1)
    }

    private fun load(pageIndex: Int) {
        val req = request ?: return
        loading = true
        page = pageIndex
        val args = Bundle()
        req.extraArgs?.forEach { (key, value) -> args.putString(key, value) }
        args.putString("page", (pageIndex + 1).toString())
        req.createRequest(context, args, object : ProgressNetCallback(context, false) {
            override fun onSuccess(response: JSONObject) {
                loading = false
                val list = parseList(response) ?: emptyList()
                lastPage = list.isEmpty() || response.optBoolean("is_last_page")
                onDataParsed(list.size, list, response)
                processResult(list.toMutableList(), response)
                onLoadSuccess(list, response)
                onLoadFinished?.invoke()
            }

            override fun onError(errorInfo: ErrorInfo2) {
                loading = false
                if (!onLoadError(errorInfo)) {
                    super.onError(errorInfo)
                }
                if (page == pageIndex && pageIndex > 0) {
                    page = pageIndex - 1
                }
                onLoadFinished?.invoke()
            }
        }).send()
    }
}

package com.netease.cbg.helper

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.network.CbgHttpRequest
import com.netease.xyqcbg.net.ErrorInfo2
import com.netease.xyqcbg.net.ProgressNetCallback
import org.json.JSONObject

/**
 * Loads a list page by page through one request: page n is the request sent with the argument
 * "page" = n. Each answer is parsed (parseData); the first page replaces the data
 * (onFirstPageLoaded), later pages add to it (onPageLoaded). The list ends at a page isLastPage
 * calls the last; an empty first page goes to handleEmpty. A failed page goes to onLoadError, and
 * when that does not handle it the request's own error handling (a toast) runs. Only one page
 * loads at a time.
 */
abstract class PagingDataLoader<T>(protected val context: Context) {

    /** The adapter the list is shown in; the subclass puts the pages into it. */
    var adapter: RecyclerView.Adapter<*>? = null

    private var request: CbgHttpRequest? = null

    /** Everything loaded since the last reload, in order. */
    var dataList: ArrayList<T>? = null
        private set

    /** The page loaded last (0 before the first). */
    var currentPage = 0
        private set

    /** How many pages have been loaded since the last reload. */
    var loadedPageCount = 0
        private set

    private var loading = false
    private var lastPage = false

    /** Hears each page start and end: (page, loading now, the last page reached). */
    var onLoadStateChanged: ((page: Int, loading: Boolean, lastPage: Boolean) -> Unit)? = null

    fun setRequest(request: CbgHttpRequest) {
        this.request = request
    }

    fun getRequest(): CbgHttpRequest = request ?: throw IllegalStateException("no request set")

    fun getDataCount(): Int = dataList?.size ?: 0

    abstract fun parseData(result: JSONObject?): List<T>

    /** An empty page, or one the server marks "is_last_page", ends the list. */
    open fun isLastPage(list: List<T>?, result: JSONObject?): Boolean {
        return list.isNullOrEmpty() || result?.optBoolean("is_last_page") == true
    }

    /** An empty first page; true when the subclass showed it itself. */
    open fun handleEmpty(): Boolean = false

    open fun onLoadStart(page: Int) {}

    open fun onFirstPageLoaded(list: List<T>?, result: JSONObject?) {}

    open fun onPageLoaded(page: Int, list: List<T>?, result: JSONObject?) {}

    open fun onLoadFinished() {}

    /** Whether a next page may be asked for; an empty list has nothing to continue. */
    open fun canLoadMore(): Boolean = getDataCount() > 0

    /** A failed page; true when the subclass handled the error. */
    open fun onLoadError(error: ErrorInfo2?, page: Int): Boolean = false

    /** Starts again from page 1; the data of the earlier pages is dropped when page 1 arrives. */
    fun reload() {
        currentPage = 0
        loadedPageCount = 0
        lastPage = false
        loading = false
        load(1)
    }

    fun loadNextPage() {
        if (loading || lastPage || request == null || !canLoadMore()) {
            return
        }
        load(currentPage + 1)
    }

    private fun load(page: Int) {
        val req = request ?: return
        loading = true
        onLoadStart(page)
        onLoadStateChanged?.invoke(page, true, lastPage)
        req.addHeaders(hashMapOf("page" to page.toString()))
        req.setCallback(object : ProgressNetCallback(context, false) {
            override fun onSuccess(response: JSONObject) {
                // An answer to an earlier request, or to a page asked for before a reload, is dropped.
                if (req !== request || page != currentPage + 1) return
                val list = parseData(response)
                currentPage = page
                loadedPageCount++
                lastPage = isLastPage(list, response)
                if (page == 1) {
                    dataList = ArrayList(list)
                    if (list.isEmpty() && handleEmpty()) {
                        return
                    }
                    onFirstPageLoaded(list, response)
                } else {
                    dataList?.addAll(list)
                }
                onPageLoaded(page, list, response)
            }

            override fun onError(errorInfo: ErrorInfo2) {
                if (!onLoadError(errorInfo, page)) {
                    super.onError(errorInfo)
                }
            }

            override fun onFinish() {
                super.onFinish()
                loading = false
                onLoadFinished()
                onLoadStateChanged?.invoke(page, false, lastPage)
            }
        })
        req.send()
    }
}

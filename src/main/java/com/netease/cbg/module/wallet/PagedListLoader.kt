package com.netease.cbg.module.wallet

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbgbase.widget.rv.FlowRecyclerView
import com.netease.xyqcbg.net.EquipRequest
import com.netease.xyqcbg.net.ResponseHandler
import com.netease.xyqcbg.net.ErrorInfo2
import org.json.JSONObject

/**
 * Loads a paged list page by page ("page" argument, from 1) with its request and hands each page
 * to the list: the first page replaces the items (onRefreshData), later ones are appended
 * (onAppendData). A page without items is the last one.
 */
abstract class PagedListLoader<T>(protected val context: Context?, val listAdapter: RecyclerView.Adapter<*>) {
    private var request: EquipRequest? = null
    private var page = 0
    private var loading = false
    var hasMore = true
        private set
    var itemCount = 0
        private set
    internal var listener: (() -> Unit)? = null

    fun setRequest(request: EquipRequest) {
        this.request = request
    }

    /** Loads page 1 again (refresh) or the next page. */
    fun load(refresh: Boolean) {
        val request = request ?: return
        if (loading || (!refresh && !hasMore)) return
        loading = true
        val nextPage = if (refresh) 1 else page + 1
        val args = Bundle()
        request.extraArgs?.forEach { (key, value) -> args.putString(key, value) }
        args.putString("page", nextPage.toString())
        request.createRequest(context, args, object : ResponseHandler(context, false) {
            override fun onSuccess(result: JSONObject) {
                page = nextPage
                val list = parseData(result)
                hasMore = !isLastPage(list, result)
                if (nextPage == 1) onRefreshData(list) else onAppendData(list)
                onLoadFinished(list, result)
            }

            override fun onErrorEnd(error: ErrorInfo2?) {
                super.onErrorEnd(error)
                onLoadFinished(null, null)
            }
        }).send()
    }

    /** Whether this page is the last one; by default a page without items is. */
    open fun isLastPage(list: List<T>?, jsonObject: JSONObject?): Boolean = list.isNullOrEmpty()

    open fun onRefreshData(list: List<T>?) {
        itemCount = list?.size ?: 0
    }

    open fun onAppendData(list: List<T>?) {
        itemCount += list?.size ?: 0
    }

    open fun onLoadFinished(list: List<T>?, jsonObject: JSONObject?) {
        loading = false
        listener?.invoke()
    }

    abstract fun parseData(jsonObject: JSONObject?): List<T>
}

/**
 * Runs a PagedListLoader on a FlowRecyclerView: the loading view for the first load, pull to
 * refresh, the next page when the list is scrolled to its end, the empty view when nothing came.
 */
class FlowRecyclerViewHelper<T>(context: Context?, private val flowRecyclerView: FlowRecyclerView) {
    private var loader: PagedListLoader<T>? = null

    fun setLoader(loader: PagedListLoader<T>) {
        this.loader = loader
        val recyclerView = flowRecyclerView.recyclerView
        if (recyclerView.layoutManager == null) {
            recyclerView.layoutManager = LinearLayoutManager(flowRecyclerView.context)
        }
        recyclerView.adapter = loader.listAdapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loader.load(false)
                }
            }
        })
        loader.listener = {
            flowRecyclerView.setRefreshing(false)
            flowRecyclerView.loadingView.visibility = android.view.View.GONE
            flowRecyclerView.emptyView.visibility = if (loader.itemCount == 0) android.view.View.VISIBLE else android.view.View.GONE
        }
    }

    fun startLoad() {
        flowRecyclerView.loadingView.visibility = android.view.View.VISIBLE
        loader?.load(true)
    }

    fun refresh() {
        loader?.load(true)
    }

    fun getRecyclerView(): RecyclerView = flowRecyclerView.recyclerView
}

/** The text (and icon above it) the list shows when it is empty. */
fun FlowRecyclerView.setEmptyView(text: CharSequence, iconRes: Int, alignTop: Boolean) {
    ListEmptyTip.setEmptyTip(this, text, iconRes, alignTop)
}

/** The text (and icon above it) a FlowRecyclerView shows when its list is empty. */
object ListEmptyTip {
    fun setEmptyTip(list: FlowRecyclerView, text: CharSequence, iconRes: Int, alignTop: Boolean) {
        val view = TextView(list.context)
        view.text = text
        view.gravity = if (alignTop) Gravity.CENTER_HORIZONTAL or Gravity.TOP else Gravity.CENTER
        view.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0)
        list.setEmptyView(view)
    }
}

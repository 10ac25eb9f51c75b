package com.netease.cbg.module.collect

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.R
import com.netease.cbg.adapter.CbgMultiTypeAdapter
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.helper.BikeHelper
import com.netease.cbgbase.util.DimenUtils
import com.netease.cbgbase.widget.rv.FlowRecyclerView
import com.netease.xyqcbg.model.CollectEquip
import com.netease.xyqcbg.net.ErrorInfo2
import com.netease.xyqcbg.net.ResponseHandler
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.Items
import org.json.JSONObject

/** Reads one list entry of a collect list answer into its item. */
fun interface ItemParser<T> {
    fun parse(json: JSONObject): T

    companion object {
        fun <T> of(parse: (JSONObject) -> T): ItemParser<T> = ItemParser { json -> parse(json) }
    }
}

/**
 * One collect list request of the favourites page: the list's address, how each entry is read,
 * and the filter parameters of the current tab (set before each refresh).
 */
class CollectRequest(val productFactory: ProductFactory, val url: String, val parser: ItemParser<*>) {
    var params: Map<String, String> = HashMap()

    /** The entries of one page: "equip_list" (app API) or "collect". */
    fun parseItems(result: JSONObject): Items {
        val items = Items()
        val list = result.optJSONArray("equip_list") ?: result.optJSONArray("collect") ?: return items
        for (i in 0 until list.length()) {
            val json = list.optJSONObject(i) ?: continue
            parser.parse(json)?.let { items.add(it) }
        }
        return items
    }
}

/**
 * Loads one part of the favourites list page by page; onDataLoaded sees each page's answer and
 * items before they are shown (it may add items, e.g. the cross-server discount card).
 */
abstract class CollectListTask(val request: CollectRequest, protected val context: Context) {
    private var page = 0
    var hasMore = true
        private set

    fun reset() {
        page = 0
        hasMore = true
    }

    open fun onDataLoaded(result: JSONObject?, list: Items?) {}

    internal fun loadNext(done: (Items?) -> Unit) {
        val nextPage = page + 1
        val params = HashMap(request.params)
        params["page"] = nextPage.toString()
        request.productFactory.http.requestUrl(request.url, params, object : ResponseHandler(context, false) {
            override fun onSuccess(result: JSONObject) {
                page = nextPage
                val items = request.parseItems(result)
                hasMore = items.isNotEmpty()
                onDataLoaded(result, items)
                done(items)
            }

            override fun onErrorEnd(error: ErrorInfo2?) {
                super.onErrorEnd(error)
                done(null)
            }
        }).send()
    }
}

/** The header between the first part of the favourites and the invalid ones after it. */
class LoadMoreItem

/** Shows LoadMoreItem: "已失效商品" and the button that clears them all. */
class LoadMoreViewBinder : ItemViewBinder<LoadMoreItem, LoadMoreViewBinder.ViewHolder>() {
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val context = parent.context
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER_VERTICAL
        val padding = DimenUtils.dpToPx(context, 12f)
        row.setPadding(padding, padding, padding, padding)
        val title = TextView(context)
        title.text = "已失效商品"
        title.setTextColor(context.resources.getColor(R.color.textGrayColor))
        row.addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        val clear = TextView(context)
        clear.text = "一键清除"
        clear.setTextColor(context.resources.getColor(R.color.colorPrimary))
        clear.setOnClickListener { BikeHelper.post("event_key_batch_delete_invalid_collect") }
        row.addView(clear)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ViewHolder(row)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: LoadMoreItem) {}
}

/**
 * The favourites list: its tasks load one after the other (the next starts when the one before has
 * no more pages, behind a LoadMoreItem), the next page comes when the list is scrolled to its end.
 * onRefresh runs before each refresh.
 */
class CollectList(
    private val listView: FlowRecyclerView,
    private val adapter: CbgMultiTypeAdapter,
    private val onRefresh: () -> Unit
) {
    private val items = Items()
    private val tasks = ArrayList<CollectListTask>()
    private var current = 0
    private var loading = false
    private var generation = 0

    init {
        adapter.setItems(items)
        val recyclerView = listView.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) loadMore()
            }
        })
        listView.setOnRefreshListener { refresh() }
    }

    fun addTask(task: CollectListTask) {
        tasks.add(task)
    }

    fun getItems(): Items = items

    fun refresh() {
        onRefresh()
        generation++
        loading = false
        current = 0
        tasks.forEach { it.reset() }
        val size = items.size
        items.clear()
        adapter.notifyItemRangeRemoved(0, size)
        listView.loadingView.visibility = View.VISIBLE
        loadMore()
    }

    fun removeRange(start: Int, count: Int) {
        val end = minOf(start + count, items.size)
        if (start < 0 || start >= end) return
        items.subList(start, end).clear()
        adapter.notifyItemRangeRemoved(start, end - start)
        listView.emptyView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun loadMore() {
        if (loading) return
        while (current < tasks.size && !tasks[current].hasMore) current++
        val task = tasks.getOrNull(current) ?: return
        loading = true
        val loadGeneration = generation
        task.loadNext { page ->
            if (loadGeneration != generation) return@loadNext
            loading = false
            listView.setRefreshing(false)
            listView.loadingView.visibility = View.GONE
            if (page != null && page.isNotEmpty()) {
                if (current > 0 && items.none { it is LoadMoreItem }) items.add(LoadMoreItem())
                // the parts after the first are the invalid favourites, behind their header
                if (current > 0) page.filterIsInstance<CollectEquip>().forEach { it.isInvalidEquip = true }
                val start = items.size
                items.addAll(page)
                adapter.notifyItemRangeInserted(start, items.size - start)
            }
            listView.emptyView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            if (!task.hasMore && current + 1 < tasks.size) {
                current++
                loadMore()
            }
        }
    }
}

/*
 * Presents several PageDataSource objects to PageListHelper as one continuous paged list. loadPage
 * runs in a lifecycle-bound coroutine: it picks the first enabled, unfinished source from
 * sourceIndex onward, fetches a page and buffers the items in pendingItems. While the source asks
 * for a top-up and a later source remains, the same page number is requested again, so the buffer
 * grows before setPageData delivers it. onLoadPage appends delivered rows to items, the list
 * handed to the adapter at construction. refresh rewinds sourceIndex and resets every source, and
 * isLastPage turns true only once the final source is finished.
 */
package com.netease.cbg.module.collect

import android.content.Context
import com.netease.cbg.adapter.CbgMultiTypeAdapter
import com.netease.cbg.business.exposure.launchInLifecycle
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.common.LogHelper
import com.netease.loginapi.PageDataSource
import com.netease.loginapi.PageListHelper
import me.drakeet.multitype.Items
import org.json.JSONObject

class MultiListConfig(
    private val context: Context,
    adapter: CbgMultiTypeAdapter,

    private val pageCallback: ((Int, List<Any>?, JSONObject?) -> Unit)?
) : PageListHelper.Config<Any>(context, adapter) {
    /**
     * Ordered sources; loading only moves sourceIndex forward through them, and refresh sets it
     * back to 0.
     */
    private val dataSources: ArrayList<PageDataSource> = arrayListOf()
    private var sourceIndex: Int = 0
    private val items: Items = Items()
    /**
     * Holds items fetched since the last delivered page; loadPage clears it after each setPageData
     * call.
     */
    val pendingItems: Items = Items()
    fun getItems(): Items = items

    // Returns the current source if it still has data, otherwise moves on to the next one.
    private fun findAvailableSource(): PageDataSource? {
        // When the shared thunder is set and canDrop approves, ThunderUtil supplies the result and
        // the body is skipped; every method below that starts with this check follows the same
        // rule.
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 20451)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 20451) as PageDataSource?
        }
        ThunderUtil.canTrace(20451)
        if (dataSources.isEmpty()) {
            return null
        }
        // Example: with three sources and source 0 ended, the index moves to 1; if source 1 is
        // disabled it moves to 2; if source 2 has also ended, newIndex 3 > 2 returns null and
        // sourceIndex stays at 2.
        return if (dataSources[sourceIndex].isEnabled() && !dataSources[sourceIndex].isEnd()) {
            LogHelper.log("MultiDataHelper", "use source[$sourceIndex]")
            dataSources[sourceIndex]
        } else {
            LogHelper.log("MultiDataHelper", "current source[$sourceIndex] end, find next data source")
            val newIndex = sourceIndex + 1
            if (newIndex > dataSources.size - 1) {
                LogHelper.log("MultiDataHelper", "no more source, end index = $sourceIndex")
                return null
            }
            // Stored before recursing so later loads and checkLastSourceExhausted see the advanced
            // source.
            sourceIndex = newIndex

            findAvailableSource()
        }
    }

    private fun checkLastSourceExhausted(): Boolean {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 20448)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 20448) as Boolean
        }
        ThunderUtil.canTrace(20448)
        // Only the last source ending or being disabled counts as exhausted; an earlier source ending just hands
        // over to the next one. Throws if called while dataSources is empty.
        return sourceIndex == dataSources.size - 1 &&
            (dataSources[sourceIndex].isEnd() || !dataSources[sourceIndex].isEnabled())
    }

    init {
        // Attached once, so later clear and addAll calls change the very list the adapter shows.
        adapter.attachItems(items)
    }

    fun addDataSource(dataSource: PageDataSource) {
        if (thunder != null) {
            val argTypes = arrayOf<Class<*>>(PageDataSource::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(dataSource), argTypes, this, thunder, false, 20452)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(dataSource), argTypes, this, thunder, false, 20452)
                return
            }
        }
        ThunderUtil.canTrace(20452)
        dataSources.add(dataSource)
    }

    fun clearDataSources() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 20453)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 20453)
            return
        }
        ThunderUtil.canTrace(20453)
        dataSources.clear()
    }

    override fun isLastPage(
        result: List<Any>,
        extras: org.json.JSONObject
    ): Boolean {
        if (thunder != null) {
            val argTypes = arrayOf<Class<*>>(List::class.java, JSONObject::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(result, extras), argTypes, this, thunder, false, 20447)) {
                return ThunderUtil.drop(arrayOf<Any?>(result, extras), argTypes, this, thunder, false, 20447) as Boolean
            }
        }
        ThunderUtil.canTrace(20447)
        // result and extras are ignored; the last-page state comes only from the sources.
        return checkLastSourceExhausted()
    }

    override fun loadPage(page: Int) {
        if (thunder != null) {
            val argTypes = arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(page), argTypes, this, thunder, false, 20444)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(page), argTypes, this, thunder, false, 20444)
                return
            }
        }
        ThunderUtil.canTrace(20444)
        // A coroutine is used because getData is a suspend call.
        context.launchInLifecycle {
            val source = findAvailableSource()
            // No source is left: deliver anything buffered by earlier top-ups, or an empty page,
            // so the helper still gets a completed load.
            if (source == null) {
                if (pendingItems.isNotEmpty()) {
                    setPageData(pendingItems, JSONObject())
                } else {
                    setPageData(Items(), JSONObject())
                }
                finishLoad()
                pendingItems.clear()
            } else {
                startLoad()
                LogHelper.log("MultiDataHelper", "use1 source[$sourceIndex] to get page[$page] data")
                val result = source.getData(page)
                LogHelper.log("MultiDataHelper", "use source[$sourceIndex] get page[$page] data end")
                // Items are collected until a page is delivered, so short pages can be topped up from the next source.
                if (result.items != null) {
                    pendingItems.addAll(result.items!!)
                }
                // Deliver when no source follows or this source wants no top-up; otherwise
                // isLoading is cleared before requestPage re-enters loading for the same page
                // number, which findAvailableSource may route to the next source.
                if (checkLastSourceExhausted() || !source.shouldAutoLoadNext()) {
                    setPageData(pendingItems, result.data)
                    finishLoad()
                    pendingItems.clear()
                } else {
                    LogHelper.log("MultiDataHelper", "source[$sourceIndex] auto load next page")
                    isLoading = false
                    requestPage(page)
                }
            }
        }
    }

    override fun onLoadFirstPage(result: List<Any>, data: org.json.JSONObject) {
        if (thunder != null) {
            val argTypes = arrayOf<Class<*>>(List::class.java, JSONObject::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(result, data), argTypes, this, thunder, false, 20445)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(result, data), argTypes, this, thunder, false, 20445)
                return
            }
        }
        ThunderUtil.canTrace(20445)
        super.onLoadFirstPage(result, data)
        LogHelper.log("MultiDataHelper", "onLoadFirstPage")
        // Drops rows from any earlier load so the first page starts a fresh list.
        items.clear()
    }

    override fun onLoadPage(
        nextPage: Int,
        result: List<Any>?,
        data: org.json.JSONObject?
    ) {
        if (thunder != null) {
            val argTypes = arrayOf<Class<*>?>(Int::class.javaPrimitiveType, List::class.java, JSONObject::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(nextPage, result, data), argTypes, this, thunder, false, 20446)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(nextPage, result, data), argTypes, this, thunder, false, 20446)
                return
            }
        }
        ThunderUtil.canTrace(20446)
        super.onLoadPage(nextPage, result, data)
        LogHelper.log("MultiDataHelper", "onLoadPage page[$nextPage]")
        // A null result adds nothing, but the adapter is still notified and pageCallback still
        // runs with the null.
        result?.let { items.addAll(it) }
        getAdapter().notifyDataSetChanged()
        pageCallback?.invoke(nextPage, result, data)
    }

    override fun refresh() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 20450)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 20450)
            return
        }
        ThunderUtil.canTrace(20450)
        // Sources are rewound before super.refresh, so the reload starts at the first source with
        // zeroed counters.
        sourceIndex = 0
        dataSources.forEach {
            it.reset()
        }
        super.refresh()
    }

    override fun hasLoadedPage(): Boolean {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 20449)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 20449) as Boolean
        }
        ThunderUtil.canTrace(20449)
        // True once the helper reports at least one loaded page.
        return loadedPageCount() > 0
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}

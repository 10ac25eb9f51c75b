/*
 * Fetches pages over HTTP as described by a RequestConfig and leaves turning a response into Items
 * to subclasses through parseItems. getData maps the caller's page number to a 1-based server page
 * counted from the first page it was asked for. It also records the server's last-page flag and
 * the item counts, which isEnd and shouldAutoLoadNext read. reset clears that state, so the next
 * getData counts its page as page 1.
 */
package com.netease.cbg.module.collect

import android.content.Context
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.network.suspendFullUrlRequest
import com.netease.cbg.network.suspendRequest
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.net.HttpClient
import com.netease.loginapi.PageDataSource
import com.netease.loginapi.PageResult
import com.netease.loginapi.RequestConfig
import me.drakeet.multitype.Items
import org.json.JSONObject

abstract class RequestDataSource(val requestConfig: RequestConfig, private val context: Context) :
    PageDataSource {
    override fun isEnd(): Boolean {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 20458)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 20458) as Boolean
        }
        ThunderUtil.canTrace(20458)
        // isEnabled returns true unless a subclass overrides it, so this normally equals lastPage.
        val noMoreData = lastPage || !isEnabled()
        LogHelper.log("MultiDataHelper", "RequestDataSource check data source end: $noMoreData")
        return noMoreData
    }

    // True when the last page came back with fewer items than the configured page size.
    override fun shouldAutoLoadNext(): Boolean {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 20459)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 20459) as Boolean
        }
        ThunderUtil.canTrace(20459)
        // The page size comes from "count", then "num_per_page", and defaults to "5".
        val pageDataCount = if (requestConfig.mParams.containsKey("count")) {
            requestConfig.mParams["count"] ?: "5"
        } else if (requestConfig.mParams.containsKey("num_per_page")) {
            requestConfig.mParams["num_per_page"] ?: "5"
        } else {
            "5"
        }
        val pageSize = pageDataCount.toIntOrNull()
        val fewerThanPage = if (pageSize != null) {
            pageItemCount < pageSize
        } else {
            pageItemCount.toString() < pageDataCount
        }
        // Both conditions are needed. With count "10", a last page of 4 items gives true, while 4
        // items on a page that is not the last gives false.
        return fewerThanPage && lastPage
    }

    override fun reset() {
        lastPage = false
        totalItemCount = 0
        pageItemCount = 0
        // -1 means no page has been fetched since construction or reset.
        startPage = -1
    }

    private var lastPage: Boolean = false

    private var startPage = -1

    var pageItemCount: Int = 0
        private set

    var totalItemCount: Int = 0
        private set

    override suspend fun getData(page: Int): PageResult {
        // Example: a first call with page 3 sets startPage to 3, so page 3 is sent as "1" and page
        // 4 as "2".
        if (startPage < 0) {
            startPage = page
        }
        // Copies the params so that setting "page" leaves requestConfig.mParams unchanged.
        val getKwargs = HashMap<String?, String?>().also {
            if (requestConfig.mParams != null) {
                it.putAll(requestConfig.mParams)
            }
        }
        LogHelper.log("MultiDataHelper", "RequestDataSource, get real page[${page-startPage+1}] data")
        getKwargs["page"] = (page-startPage+1).toString()
        // mIsRecommend selects a full URL from getRecommdHttpUrl(mCgi) instead of the cgi path;
        // the method defaults to GET in both cases.
        val requestData = if (!requestConfig.mIsRecommend) {
            requestConfig.productFactory.http.suspendRequest(
                context,
                requestConfig.mCgi,
                getKwargs,
                method = requestConfig.mMethod ?: HttpClient.Method.GET
            )
        } else {
            requestConfig.productFactory.http.suspendFullUrlRequest(
                context,
                requestConfig.productFactory.config.getRecommdHttpUrl(requestConfig.mCgi),
                requestConfig.mMethod ?: HttpClient.Method.GET,
                getKwargs
            )
        }
        // A null response counts as the last page with zero items, so the source ends.
        lastPage = requestData?.optBoolean("is_last_page") ?: true
        val items: Items? = requestData?.let { parseItems(it) }
        pageItemCount = items?.size ?: 0
        totalItemCount += pageItemCount
        // Runs only for the first page fetched since startPage was set.
        if (page - startPage == 0) {
            onFirstPageData(items, requestData)
        }
        return PageResult(requestData, items)
    }

    override fun isEnabled(): Boolean {
        return true
    }

    val isLastPage: Boolean
        get() = lastPage

    abstract fun parseItems(requestData: JSONObject): Items

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}

/*
 * Adapts a ListObserver into a lifecycle Observer of JSONObject responses. Each response is
 * checked for errors, given a page number, parsed into a list and passed to onListParsed, then
 * handed to the first-page, further-page or last-page callbacks; any failure goes to onLoadError
 * and stops handling.
 */
package com.netease.cbg.circle

import androidx.lifecycle.Observer
import com.netease.loginapi.ConditionChain
import com.netease.loginapi.ErrorJsonObject
import com.netease.cbg.util.CrashReporter as ExceptionLogger
import org.json.JSONObject

private fun <T> handleResponse(
    listObserver: ListObserver<T>,
    obj: JSONObject
) {
    if (obj is ErrorJsonObject) {
        // Error responses always report page 1, whatever page was requested.
        listObserver.onLoadError(1, obj)
        return
    }
    // Fall back to the page number sent by the server when the observer supplies none
    var page = listObserver.getPage(obj)
    if (page == -1) {
        page = obj.optInt("page")
        // A missing page key yields 0 from optInt, so it counts as an error and 0 is reported.
        if (page <= 0) {
            ExceptionLogger.log(Throwable("使用ListObserver的地方，服务端返回的参数page异常：$page"))
            listObserver.onLoadError(page, obj)
            return
        }
    }

    val dataList: MutableList<T> = try {
        listObserver.parseList(obj)
    } catch (e: Exception) {
        ExceptionLogger.log(e)
        listObserver.onLoadError(page, obj)
        return
    }
    // onListParsed runs before the page-based callbacks below.
    listObserver.onListParsed(dataList, obj, page)
    ConditionChain.otherwise(ConditionChain.ifTrue(listObserver.isFirstPage(obj, page), {
        if (dataList.isEmpty()) listObserver.onEmpty() else listObserver.onFirstPageLoaded(dataList, obj)
    }), {
        ConditionChain.otherwise(ConditionChain.ifTrue(listObserver.hasMore(dataList, obj)) {
            listObserver.onPageLoaded(dataList, obj, page)
        }) { listObserver.onLastPageLoaded(dataList, obj, page) }
    })
}

fun <T> wrapWithListObserver(listObserver: ListObserver<T>): Observer<JSONObject> {
    return Observer { handleResponse(listObserver, it) }
}

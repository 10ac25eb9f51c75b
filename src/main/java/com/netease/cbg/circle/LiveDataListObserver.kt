package com.netease.cbg.circle

import androidx.lifecycle.Observer
import org.json.JSONObject

/**
 * Hands each page answer to the list observer: the page number, the parsed and filtered items,
 * then exactly one of empty (first page without items), first page, last page or middle page; an
 * answer that cannot be parsed is reported as an error of its page.
 */
private fun <T> dispatchPage(listObserver: ListObserver<T>, json: JSONObject) {
    val page = listObserver.handlePage(json)
    val dataList: List<T> = try {
        listObserver.parseData(json) ?: emptyList()
    } catch (e: Exception) {
        listObserver.onErrorPage(page, json)
        return
    }
    listObserver.filterData(dataList, json, page)
    when {
        listObserver.checkFirstPage(json, page) ->
            if (dataList.isEmpty()) listObserver.onEmpty() else listObserver.onLoadFirstPage(dataList, json)
        listObserver.checkLastPage(dataList, json) -> listObserver.onLoadLastPage(dataList, json, page)
        else -> listObserver.onLoadPage(dataList, json, page)
    }
}

fun <T> toLiveDataObserver(listObserver: ListObserver<T>): Observer<JSONObject> {
    return Observer { json -> if (json != null) dispatchPage(listObserver, json) }
}

fun <T> asLiveDataObserver(listObserver: ListObserver<T>): Observer<JSONObject> = toLiveDataObserver(listObserver)

package com.netease.xrouter

import android.content.Context
import org.json.JSONObject

/**
 * One routing call: the url split into scheme, path and query, the caller's context and its params.
 */
open class Request2 @JvmOverloads constructor(context: Context, val url: String, val originUrl: String = url) {
    val context: Context = context
    var params: JSONObject = JSONObject()
    val scheme: String = XRouter.parseScheme(url)
    val path: String = XRouter.parsePath(url).trim('/')
    var query: String = if (url.contains('?')) url.substring(url.indexOf('?') + 1) else ""
        private set

    /** The part of path a dispatcher left to its sub handlers; null outside a dispatcher. */
    var subPath: String? = null

    /** The request's payload, under the name some handlers read it by. */
    val data: JSONObject
        get() = params

    fun params(): JSONObject = params

    fun context(): Context = context

    fun withParams(params: JSONObject?): Request2 {
        this.params = params ?: JSONObject()
        return this
    }

    /** Puts one value into the params (e.g. the url and title of a web page to open). */
    fun withParam(key: String, value: Any?): Request2 {
        params.put(key, value)
        return this
    }

    /** Routes the request (XRouter.router). */
    fun go() {
        XRouter.router(this)
    }

    /** Appends the given values to the query, for the page the request opens next. */
    fun setResult(result: JSONObject) {
        val keys = result.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val pair = "$key=${result.opt(key)}"
            query = if (query.isEmpty()) pair else "$query&$pair"
        }
    }
}

typealias Request = Request2

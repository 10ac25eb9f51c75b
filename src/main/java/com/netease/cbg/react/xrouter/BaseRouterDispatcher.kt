package com.netease.cbg.react.xrouter

import android.content.Context
import android.net.Uri
import com.facebook.react.bridge.Callback
import org.json.JSONObject

/**
 * Native side of router calls that the React Native pages make: each path ("android_rn/...") has a
 * handler, made the first time a call comes for it and kept until [release]. A call for a path
 * nobody registered is not handled (dispatch answers false).
 */
abstract class BaseRouterDispatcher {
    private val factories = LinkedHashMap<String, () -> BaseRouterHandler>()
    private val handlers = HashMap<String, BaseRouterHandler>()

    fun registerHandler(path: String, factory: () -> BaseRouterHandler) {
        factories[path.trim('/')] = factory
    }

    fun canDispatch(url: String): Boolean = factories.containsKey(pathOf(url))

    fun dispatch(context: Context, url: String, passObj: JSONObject, successCallback: Callback?,
        failureCallback: Callback?): Boolean {
        val path = pathOf(url)
        val factory = factories[path] ?: return false
        val handler = synchronized(handlers) { handlers.getOrPut(path) { factory() } }
        handler.dispatchSimplify(context, url, passObj, successCallback, failureCallback)
        return true
    }

    /** Drops the handlers made so far; the registered paths stay. */
    open fun release() {
        synchronized(handlers) { handlers.clear() }
    }

    companion object {
        /** "scheme://host/sub/path?query" and "host/sub/path" both give "host/sub/path". */
        @JvmStatic
        fun pathOf(url: String): String {
            val uri = Uri.parse(url)
            if (uri.scheme == null) {
                return url.substringBefore('?').trim('/')
            }
            return ((uri.host ?: "") + (uri.path ?: "")).trim('/')
        }
    }
}

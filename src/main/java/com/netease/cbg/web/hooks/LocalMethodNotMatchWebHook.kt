package com.netease.cbg.web.hooks

import com.netease.cbg.common.PageTracker
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.web.hook.SimpleWebHook

/**
 * Registered last: a bridge call from a page that no hook before it took is a method this app
 * version does not have, which is logged and reported so the page's call can be told apart from
 * a handled one. The call stays unhandled (false), so the page keeps its own fallback.
 */
class LocalMethodNotMatchWebHook : SimpleWebHook() {

    override fun loadMethod(method: String?, params: String?): Boolean {
        if (method.isNullOrEmpty()) {
            return false
        }
        LogHelper.log(TAG, "no local method for $method")
        PageTracker.getInstance().logEventWithParams(
            "web_local_method_not_match", method,
            mapOf("method" to method, "url" to (currentUrl ?: ""))
        )
        return false
    }

    companion object {
        private const val TAG = "LocalMethodNotMatch"
    }
}

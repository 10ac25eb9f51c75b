package com.netease.cbg.flutter_hydra.web

import android.net.Uri
import android.webkit.WebView
import com.netease.cbg.flutter_hydra.dispatch.ActionEvent
import com.netease.cbg.flutter_hydra.dispatch.EventDispatcher
import com.netease.cbgbase.web.hook.SimpleWebHook
import com.netease.xrouter.XRouter
import org.json.JSONObject

/**
 * Lets hydra web pages call the app through links: yhp action links ("yhp://toast?...",
 * "netease-yhp-platform://...") go to the hydra event dispatchers, "xrouter://..." links to the
 * router. Other links load as usual.
 */
class XRouterWebHook : SimpleWebHook() {

    private var hostWebView: WebView? = null

    override fun onWebInit(webView: WebView) {
        super.onWebInit(webView)
        hostWebView = webView
    }

    override fun handleUrlLoading(url: String): Boolean {
        val webView = hostWebView ?: return false
        if (url.startsWith("$SCHEME_YHP://") || url.startsWith("$SCHEME_YHP_PLATFORM://")) {
            val event = ActionEvent(url, webView)
            if (EventDispatcher.INSTANCE.check(event)) {
                EventDispatcher.INSTANCE.execute(webView.context, event)
                return true
            }
        }
        if (url.startsWith("$SCHEME_XROUTER://")) {
            // the link's query is the page's params (numbers as numbers: the pages read ids such as key_param_serverid as ints)
            val uri = Uri.parse(url)
            val params = JSONObject()
            for (name in uri.queryParameterNames) {
                val value = uri.getQueryParameter(name) ?: ""
                params.put(name, value.toIntOrNull() ?: value)
            }
            XRouter.route(webView.context, url, params)
            return true
        }
        return false
    }

    companion object {
        const val SCHEME_YHP = "yhp"
        const val SCHEME_YHP_PLATFORM = "netease-yhp-platform"
        const val SCHEME_XROUTER = "xrouter"
    }
}

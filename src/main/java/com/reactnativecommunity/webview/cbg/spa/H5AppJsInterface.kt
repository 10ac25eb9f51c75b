/*
 * Handles calls from page JavaScript: each call is posted to the main thread, its JSON params are
 * parsed and every non-empty value is URL-decoded, then it is dispatched by method name. Only
 * "updateSPAPreloadStatus" is acted on. Status "ready" runs the named preload callback for a
 * prerender SPA view, "error" tags the view and reloads the given network URL, and "finished"
 * clears the history.
 */
package com.reactnativecommunity.webview.cbg.spa

import android.webkit.JavascriptInterface
import android.webkit.URLUtil
import android.webkit.WebView

import androidx.annotation.Keep

import com.reactnativecommunity.webview.R
import com.reactnativecommunity.webview.RNCWebView

import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.util.HandlerUtil

import java.net.URLDecoder

import org.json.JSONObject

@Keep
class H5AppJsInterface(val webView: WebView) {
    @JavascriptInterface
    fun loadMethod(method: String?, params: String?) {
        // JavascriptInterface calls arrive on a background thread, so the work is moved to the
        // main thread, where the WebView must be used.
        HandlerUtil.getMainHandler().post { realLoadMethod(method, params) }
    }

    private fun realLoadMethod(method: String?, params: String?) {
        LogHelper.log("loadMethod: method-$method,params-$params")
        // Null or malformed params become an empty object, so every lookup below yields an empty
        // string and no status branch matches.
        val paramsJson = try {
            if (params != null) JSONObject(params) else JSONObject()
        } catch (ex: Exception) {
            JSONObject()
        }

        // A failure while decoding, such as a malformed percent escape, is swallowed here and
        // skips the dispatch entirely.
        runCatching {
            paramsJson.keys().forEach { key ->
                val value = paramsJson.optString(key)
                if (value.isNotEmpty()) {
                    paramsJson.put(key, URLDecoder.decode(value, "utf-8"))
                }
            }
            when (method) {
                "updateSPAPreloadStatus" -> {
                    val status = paramsJson.optString("status")
                    val callbackName = paramsJson.optString("callback")
                    val url = paramsJson.optString("url")
                    if ("ready" == status) { //预加载成功
                        if (webView is SPARNCWebView && webView.isPrerenderPage) {
                            PreloadBridge.runCallback(webView as RNCWebView, callbackName)
                        }
                    } else if ("error" == status && url.isNotEmpty() && URLUtil.isNetworkUrl(url)) { //使用标准链接跳转,更新为非预加载页,加载完成，清空history，
                        webView.setTag(R.id.rnc_prerender_spa_tag, true)
                        webView.loadUrl(url)
                        webView.setTag(R.id.rnc_clear_web_history_when_page_finish, true)
                    } else if ("finished" == status) { //预渲染处理完成，清空history
                        webView.clearHistory()
                    }
                }
            }
        }
    }
}

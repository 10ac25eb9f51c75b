/*
 * Carries calls from an H5 page's JavaScript into native navigation, status-bar queries and SPA
 * prerender handling. JavaScript calls loadMethod, which reposts the work to the main handler.
 * realLoadMethod then parses the params JSON, URL-decodes each non-empty value in place and
 * dispatches on the method name. Replies return through callbackToH5, which runs a javascript:
 * snippet that calls the page's named callback.
 */
package com.netease.cbg.h5appcore

import android.text.TextUtils
import android.webkit.JavascriptInterface
import androidx.annotation.Keep
import com.netease.cbg.h5appcore.spa.SPAPagePreRender
import com.netease.cbgbase.util.HandlerUtil
import com.netease.cbgbase.utils.ScreenUtil
import com.netease.cbgbase.web.BaseWebView
import h5core.H5AppManager
import h5core.H5Logger
import java.net.URLDecoder
import org.json.JSONObject

@Keep
class H5AppJsInterface(val webView: BaseWebView) {
    @JavascriptInterface
    fun loadMethod(method: String?, params: String?) {
        // JavascriptInterface calls arrive off the main thread, so posting keeps the WebView and
        // router calls on the main thread.
        HandlerUtil.getMainHandler().post { realLoadMethod(method, params) }
    }

    private fun realLoadMethod(method: String?, params: String?) {
        H5Logger.log("loadMethod: method-$method,params-$params")
        // Null or malformed params become an empty object, so a branch still runs and reads empty
        // strings.
        val paramsObj = try {
            if (params != null) {
                JSONObject(params)
            } else {
                JSONObject()
            }
        } catch (e: Exception) {
            JSONObject()
        }
        // Any exception from decoding or a handler is swallowed here, and an unknown method name
        // does nothing.
        runCatching {
            for (key in paramsObj.keys()) {
                val value = paramsObj.optString(key)
                if (value.isNotEmpty()) {
                    // For example, "a%20b" becomes "a b"; non-string values are read as text and
                    // written back as strings.
                    paramsObj.put(key, URLDecoder.decode(value, "utf-8"))
                }
            }
            if (method != null) {
                when (method) {
                    "getStatusBarHeight" -> {
                        val json = JSONObject().apply {
                            put("height", ScreenUtil.getStatusBarHeight(H5AppManager.getContext()))
                        }
                        callbackToH5(paramsObj, json)
                    }
                    "goBack" -> {
                        H5AppManager.getPageRouter().goBack()
                    }
                    "goHome" -> {
                        // The home callback gets null, and then a page opens only if params carry
                        // a url.
                        H5AppManager.getHomeCallback()?.onGoHome(null)
                        openH5AppPage(paramsObj)
                    }
                    "navigate" -> {
                        openH5AppPage(paramsObj)
                    }
                    "resetPage" -> {
                        H5AppManager.getPageRouter().reset()
                        openH5AppPage(paramsObj)
                    }
                    "updateSPAPreloadStatus" -> {
                        val status = paramsObj.optString("status")
                        val callback = paramsObj.optString("callback")
                        val url = paramsObj.optString("url")
                        // Ready is reported only while the WebView has no parent, so it is still
                        // detached.
                        if ("ready" == status && webView.parent == null) {
                            SPAPagePreRender.notifyReady(webView, callback)
                        } else if ("error" == status && url.isNotEmpty()) {
                            webView.setTag(R.id.prerender_spa_tag, true)
                            webView.loadUrl(url)
                            webView.setTag(R.id.clear_web_history_when_page_finish, true)
                        } else if ("finished" == status) {
                            // nothing to do once the page has finished
                        }
                    }
                }
            }
            Unit
        }
    }

    private fun openH5AppPage(paramsObj: JSONObject) {
        val url = paramsObj.optString("url")
        val title = paramsObj.optString("title")
        // An empty url opens nothing, while an empty title is passed as is.
        if (url.isNotEmpty()) H5AppManager.getPageRouter()
            .open(webView.context, url, title)
    }

    private fun callbackToH5(paramsObj: JSONObject, backJsonObj: JSONObject?) {
        val callback = paramsObj.optString("js_callback")
        if (TextUtils.isEmpty(callback)) {
            return
        }
        // For js_callback "cb" and {"height":24} this gives
        // javascript:window.cb&&cb({"height":24}); the window check skips an undefined callback,
        // and a null result is sent as 0.
        val js = String.format("javascript:window.%s&&%s(%s);", callback, callback, backJsonObj ?: 0)
        webView.post { webView.loadJs(js, null) }
    }
}

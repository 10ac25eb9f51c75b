/*
 * Keeps a small pool of preloaded single-page-app WebViews keyed by base URL and hands one out
 * when a matching page is opened. preRender builds an off-screen CustomWebView on a
 * MutableContextWrapper over the app context and loads the base URL. notifyReady then moves that
 * view into the pool once its page reports ready. getWebView takes a pooled view whose scheme and
 * host match the requested URL, rebinds it to the caller's context, and schedules a fresh
 * pre-render of the same base URL 200 ms later.
 */
package com.netease.cbg.h5appcore.spa

import android.annotation.SuppressLint
import android.content.Context
import android.content.MutableContextWrapper
import android.net.Uri
import androidx.annotation.Keep
import com.netease.cbgbase.web.WebHookManager
import com.netease.cbg.h5appcore.R
import com.netease.cbgbase.util.HandlerUtil
import com.netease.cbgbase.web.BaseWebView
import com.netease.cbgbase.web.CustomWebView
import common.HomePage
import common.Logger

/**
 * SPA 页面预渲染
 */
@SuppressLint("StaticFieldLeak")
@Keep
object SPAPagePreRender {
    const val STATUS_READY = "ready"
    const val STATUS_FINISHED = "finished"
    const val STATUS_ERROR = "error"
    //SPA预渲染是否开启
    var isEnable = false

    private var preRenderingWebView: BaseWebView? = null
    /**
     * Keys are the URL each WebView reported when ready; mutableMapOf keeps insertion order, so
     * the first key is the oldest entry.
     */
    private val spaBaseCachePool = mutableMapOf<String, BaseWebView>()
    fun getWebView(context: Context, url: String?): BaseWebView? {
        if (!isEnable) return null
        var webView: BaseWebView? = null
        if (!url.isNullOrEmpty() && url.contains("cgi/mweb")) {
            val scheme = Uri.parse(url).scheme
            val host = Uri.parse(url).host
            if (scheme.isNullOrEmpty() || host.isNullOrEmpty()) return null

            // Matching is by scheme and host only, so a pooled page on the same origin is reused
            // whatever its path.
            val baseUrl = spaBaseCachePool.keys.firstOrNull {
                scheme == Uri.parse(it).scheme && host == Uri.parse(it).host
            }
            baseUrl?.let { spaBaseCachePool.remove(it) }?.let {
                val pexContext = it.context
                // Swapping the base context lets a view built on the app context act for the
                // caller's context.
                if (pexContext is MutableContextWrapper) {
                    pexContext.baseContext = context
                }
                webView = it
            }

            // The refill is posted even when nothing matched; preRender then returns early on the
            // null base URL.
            HandlerUtil.getMainHandler().postDelayed({
                preRender(baseUrl)
            }, 200)
            webView?.run {
                setTag(R.id.prerender_in_process, false)
                setTag(R.id.prerender_base_url, baseUrl)
            }
            return webView
        }
        return null
    }

    fun notifyReady(webView: BaseWebView, callback: String) {
        preRenderingWebView = null
        webView.url?.let {
            spaBaseCachePool[it] = webView
        }
        webView.setTag(R.id.prerender_webview_callback, callback)
        Logger.Companion.log("SPAPreRender Ready:${webView.url}")
    }

    fun preRender(baseUrl: String?) {
        if (!isEnable) return
        if (baseUrl.isNullOrEmpty()) return
        if (spaBaseCachePool.containsKey(baseUrl)) return

        val cacheBaseUrls = spaBaseCachePool.keys
        // Example: with three keys cached, the oldest is removed and released before another view
        // starts loading.
        if (cacheBaseUrls.size > 2) {
            spaBaseCachePool.remove(cacheBaseUrls.first())?.release()
        }

        val mutableWrapContext = MutableContextWrapper(HomePage.Companion.getAppContext())
        val webView = CustomWebView(mutableWrapContext).apply {
            setTag(R.id.prerender_spa_tag, true)
            setTag(R.id.prerender_in_process, true)
            setWebHookDispatcher(WebHookManager.getInstance().getDispatcher(true))
            loadUrl(baseUrl)
        }
        preRenderingWebView = webView
        Logger.Companion.log("SPAPreRender Start:$baseUrl")
    }

    fun stopWillPreRender() {
        try {
            Logger.Companion.log("SPAPagePreRender preRenderingWebView:$preRenderingWebView")
            // Release errors are swallowed so the reference below is still cleared.
            preRenderingWebView?.release()
        } catch (e: Exception) {
        }
        preRenderingWebView = null
    }

    fun clear() {
        spaBaseCachePool.values.forEach { it.release() }
        spaBaseCachePool.clear()
    }
}

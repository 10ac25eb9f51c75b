package com.netease.cbg.web.hooks

import android.graphics.Bitmap
import android.os.SystemClock
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import com.netease.cbg.common.PageTracker
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.web.hook.SimpleWebHook

/**
 * Measures how long each page of a WebView takes from start to finish and reports it (and a
 * failed main-frame load) to the tracker. With [traceEnabled] false the hook records nothing.
 */
class WebLoadingTraceWebHook(private val traceEnabled: Boolean) : SimpleWebHook() {

    private var startTime = 0L
    private var loadingUrl: String? = null

    override fun onPageStarted(url: String?, favicon: Bitmap?) {
        super.onPageStarted(url, favicon)
        if (!traceEnabled) {
            return
        }
        startTime = SystemClock.elapsedRealtime()
        loadingUrl = url
    }

    override fun onPageFinished(url: String?) {
        super.onPageFinished(url)
        // Only a load whose start was seen is reported, and only once.
        if (!traceEnabled || startTime <= 0 || url != loadingUrl) {
            return
        }
        val cost = SystemClock.elapsedRealtime() - startTime
        startTime = 0
        LogHelper.log(TAG, "$url loaded in $cost ms")
        PageTracker.getInstance().logEventWithParams(
            "web_loading_time", url, mapOf("url" to (url ?: ""), "cost" to cost.toString())
        )
    }

    override fun onReceivedError(request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(request, error)
        if (!traceEnabled || request == null || !request.isForMainFrame) {
            return
        }
        startTime = 0
        val url = request.url?.toString() ?: ""
        PageTracker.getInstance().logEventWithParams(
            "web_loading_error", url,
            mapOf("url" to url, "error_code" to (error?.errorCode ?: 0).toString())
        )
    }

    companion object {
        private const val TAG = "WebLoadingTrace"
    }
}

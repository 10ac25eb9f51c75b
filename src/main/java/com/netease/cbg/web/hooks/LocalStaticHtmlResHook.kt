/*
 * Records the remote folder of the updatable static files when the web view is initialised, and
 * logs each intercepted request URL. Page-finish handling and request responses are left to
 * SimpleWebHook. Each override first offers its call to ThunderUtil under numbers 11702 to 11704.
 * When canDrop accepts, the override returns early or returns the drop result.
 */
package com.netease.cbg.web.hooks

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.netease.cbg.config.AppConfigManager
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.web.hook.SimpleWebHook

class LocalStaticHtmlResHook : SimpleWebHook() {
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    /**
     * Null until onWebInit finishes its normal path, and left null when ThunderUtil takes over
     * onWebInit.
     */
    private var remoteResUrl: String? = null
    /**
     * When ThunderUtil accepts, both the superclass init and the remote path lookup are skipped.
     */
    override fun onWebInit(view: WebView?) {
        if (thunder != null) {
            val thunderParams = arrayOf<Class<*>>(WebView::class.java)
            if (ThunderUtil.canDrop(
                    arrayOf<Any?>(view),
                    thunderParams,
                    this,
                    thunder,
                    false,
                    11702
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(view),
                    thunderParams,
                    this,
                    thunder,
                    false,
                    11702
                )
                return
            }
        }
        super.onWebInit(view)
        // The remote folder of the updatable static files (the remote path of an empty name).
        remoteResUrl = AppConfigManager.getInstance().getRemotePath("")
    }

    /**
     * Passes straight to SimpleWebHook unless ThunderUtil takes the call.
     */
    override fun onPageFinished(url: String) {
        if (thunder != null) {
            val thunderParams = arrayOf<Class<*>>(
                String::class.java
            )
            if (ThunderUtil.canDrop(
                    arrayOf(url),
                    thunderParams,
                    this,
                    thunder,
                    false,
                    11703
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf(url),
                    thunderParams,
                    this,
                    thunder,
                    false,
                    11703
                )
                return
            }
        }
        super.onPageFinished(url);
    }

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        val thunderParams = arrayOf<Class<*>>(
            WebView::class.java,
            WebResourceRequest::class.java
        )
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(view, request),
                thunderParams,
                this,
                thunder,
                false,
                11704
            )
        ) {
            return ThunderUtil.drop(
                arrayOf(view, request),
                thunderParams,
                this,
                thunder,
                false,
                11704
            ) as WebResourceResponse?
        }
        // On the normal path every request is logged and then handed to the superclass, so this
        // hook supplies no response of its own there.
        LogHelper.log("LocalStaticHtmlResHook", "url = ${request.url}")
        return super.shouldInterceptRequest(view, request)
    }
}

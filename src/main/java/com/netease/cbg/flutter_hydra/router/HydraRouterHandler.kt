package com.netease.cbg.flutter_hydra.router

import android.app.Activity
import android.content.Intent
import com.netease.cbgbase.web.CustomWebActivity
import com.netease.xrouter.Request
import com.netease.xrouter.callback.Callback
import com.netease.xrouter.handler.BaseDispatcherRouterHandler
import com.netease.xrouter.handler.MethodHandler

/**
 * "xrouter://hydra/open_web?url=...&title=...&ua=..." opens a hydra (yhp) page in the app's web
 * screen. The page is marked with project "yhp" and carries the page's extra user agent, which
 * UserAgentWebHook appends when the WebView starts.
 */
class HydraRouterHandler private constructor() : BaseDispatcherRouterHandler("hydra", "xrouter") {

    init {
        register(object : MethodHandler("open_web") {
            override fun request(request: Request, callback: Callback?) {
                val url = request.params.optString("url")
                if (url.isEmpty()) {
                    callback?.onResult(false, null)
                    return
                }
                val context = request.context
                val intent = Intent(context, CustomWebActivity::class.java)
                    .putExtra(CustomWebActivity.KEY_PARAM_URL, url)
                    .putExtra(CustomWebActivity.KEY_PARAM_TITLE, request.params.optString("title"))
                    .putExtra(EXTRA_PROJECT, PROJECT_YHP)
                    .putExtra(EXTRA_UA, request.params.optString("ua"))
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
                callback?.onResult(true, null)
            }
        })
    }

    companion object {
        const val EXTRA_PROJECT = "project"
        const val EXTRA_UA = "ua"
        const val PROJECT_YHP = "yhp"

        @JvmStatic
        val instance: HydraRouterHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HydraRouterHandler() }
    }
}

/*
 * Opens the url request parameter in whatever app handles a view intent, and reports success or
 * failure to the optional callback.
 */
package com.netease.cbgbase.router.handler

import android.content.Intent
import android.net.Uri
import com.netease.xrouter.Request
import com.netease.xrouter.XRouter
import com.netease.xrouter.dispatch.BasePathRouterHandler

object BrowserRouterHandler : BasePathRouterHandler("/browser/open", "xrouter") {
    override fun route(request: Request, callback: XRouter.Callback?) {
        try {
            val uri = Uri.parse(request.params.optString("url"))
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // NEW_TASK is needed because request.context may not be an Activity, and starting an
            // activity from any other context requires this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            request.context.startActivity(intent)
            if (callback != null) {
                callback.onResult(true, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (callback != null) {
                callback.onResult(false, null)
            }
        }
    }
}

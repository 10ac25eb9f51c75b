/*
 * Opens the request's "url" parameter with an ACTION_VIEW intent and tells the callback whether
 * the launch succeeded.
 */
package com.netease.cbg.router

import android.content.Intent
import android.net.Uri
import com.netease.xrouter.Request
import com.netease.xrouter.XRouter
import com.netease.xrouter.handler.BasePathRouterHandler

object CbgBrowseRouterHandler : BasePathRouterHandler("browse/open", "xrouter") {
    override fun router(request: Request, callback: XRouter.Callback?) {
        try {
            val uri = Uri.parse(request.params.optString("url"))
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // NEW_TASK allows starting from a context that may not be an Activity. If no app can
            // handle the Uri, startActivity throws and the callback gets false.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            request.context.startActivity(intent)
            callback?.onResult(true, null)
        } catch (e: Exception) {
            e.printStackTrace()
            callback?.onResult(false, null)
        }
    }
}

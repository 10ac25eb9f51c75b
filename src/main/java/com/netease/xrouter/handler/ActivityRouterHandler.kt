package com.netease.xrouter.handler

import android.app.Activity
import android.content.Intent
import com.netease.xrouter.Request
import com.netease.xrouter.XRouter
import com.netease.xrouter.jsonToBundle

/** Opens an Activity for its path, with the request's params as extras. */
open class ActivityRouterHandler(path: String, private val activityClass: Class<*>) : BasePathRouterHandler(path) {

    override fun router(request: Request, callback: XRouter.Callback?) {
        val intent = Intent(request.context, activityClass)
        intent.putExtras(jsonToBundle(request.params))
        if (request.context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        request.context.startActivity(intent)
        callback?.onResult(true, null)
    }
}

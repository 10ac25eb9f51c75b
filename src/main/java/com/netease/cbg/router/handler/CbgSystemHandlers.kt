package com.netease.cbg.router.handler

import com.netease.cbg.common.CbgBaseExtra
import com.netease.cbgbase.common.ActivityLifecycleHandler
import com.netease.xrouter.Request
import com.netease.xrouter.XRouter
import com.netease.xrouter.dispatch.RouterHandler
import com.netease.xrouter.handler.BasePathRouterHandler
import org.json.JSONObject

/**
 * The app's own "xrouter:///system/..." handlers, added to the base system dispatcher at start:
 * "exit_app" closes the app's screens (param kill_process also ends the process), "app_state" tells
 * whether the app is in front.
 */
object CbgSystemHandlers {

    private val exitAppHandler = object : BasePathRouterHandler("exit_app") {
        override fun router(request: Request, callback: XRouter.Callback?) {
            callback?.onResult(true, null)
            CbgBaseExtra.exitApp(request.params.optBoolean("kill_process", false))
        }
    }

    private val appStateHandler = object : BasePathRouterHandler("app_state") {
        override fun router(request: Request, callback: XRouter.Callback?) {
            val visible = ActivityLifecycleHandler.getInstance().isAppForeground()
            callback?.onResult(true, JSONObject().put("is_foreground", visible))
        }
    }

    @JvmStatic
    fun primaryHandler(): RouterHandler = exitAppHandler

    @JvmStatic
    fun extraHandler(): RouterHandler = appStateHandler
}

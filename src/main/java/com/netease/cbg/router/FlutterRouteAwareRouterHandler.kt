/*
 * Registers a dispatcher named "route_aware" with one child path, "can_pop", through which the
 * Flutter side tells the hosting FlutterEntryActivity whether its close control should be hidden.
 */
package com.netease.cbg.router

import com.netease.cbg.activities.FlutterEntryActivity
import com.netease.cbgbase.common.LogHelper
import com.netease.xrouter.Request
import com.netease.xrouter.XRouter
import com.netease.xrouter.handler.BaseDispatcherRouterHandler
import com.netease.xrouter.handler.BasePathRouterHandler

object FlutterRouteAwareRouterHandler : BaseDispatcherRouterHandler("route_aware", "xrouter") {
    init {
        addHandler(object : BasePathRouterHandler("can_pop") {
            override fun router(request: Request, callback: XRouter.Callback?) {
                try {
                    val canPop = request.params.optBoolean("can_pop")
                    // The flag is the inverse of can_pop; a missing key reads as false, so the
                    // close control is hidden.
                    val isHideCloseFlag = !canPop
                    // Requests from any other context change nothing.
                    if (request.context is FlutterEntryActivity) {
                        (request.context as FlutterEntryActivity).setHideCloseFlag(isHideCloseFlag)
                    }
                } catch (e: Exception) {
                    LogHelper.log(e.toString())
                }

                // Success is reported even when the try block threw.
                callback?.onResult(true, null)
            }
        })
    }
}

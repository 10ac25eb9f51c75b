/*
 * Turns an error description sent to the "upload" path of the "crash" dispatcher into a Throwable
 * and passes it to CrashReporter.
 */
package com.netease.cbg.router

import com.netease.cbg.util.CrashReporter
import com.netease.xrouter.Request
import com.netease.xrouter.XRouter
import com.netease.xrouter.handler.BaseDispatcherRouterHandler
import com.netease.xrouter.handler.BasePathRouterHandler

object FlutterCrashRouterHandler : BaseDispatcherRouterHandler("crash", "xrouter") {
    init {
        register(
            object : BasePathRouterHandler("upload") {

                override fun router(request: Request, callback: XRouter.Callback?) {
                    try {
                        val errorInfo = request.params.optString("error_info")
                        CrashReporter.reportThrowable(Throwable(errorInfo))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Success is reported even when reporting throws, so callers of this path
                    // never receive a failure.
                    callback?.onResult(true, null)
                }
            }
        )
    }
}

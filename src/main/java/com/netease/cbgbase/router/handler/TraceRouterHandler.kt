package com.netease.cbgbase.router.handler

import com.netease.xrouter.Request
import com.netease.xrouter.XRouter
import com.netease.xrouter.handler.BaseDispatcherRouterHandler
import com.netease.xrouter.handler.BasePathRouterHandler

/**
 * xrouter://trace/<project>: hands the params to the trace callback registered for the project;
 * a project without a callback is refused.
 */
object TraceRouterHandler : BaseDispatcherRouterHandler("trace", "xrouter") {

    interface TraceCallback {
        fun trace(info: Map<String, String>)
    }

    private val callbacks = HashMap<String, TraceCallback>()

    init {
        XRouter.register(this)
        register(object : BasePathRouterHandler("") {
            override fun check(request: Request): Boolean = request.subPath != null

            override fun router(request: Request, callback: XRouter.Callback?) {
                val info = HashMap<String, String>()
                val keys = request.params.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    info[key] = request.params.opt(key).toString()
                }
                val traceCallback = synchronized(callbacks) { callbacks[request.subPath.orEmpty()] }
                if (traceCallback == null) {
                    callback?.onResult(false, null)
                    return
                }
                traceCallback.trace(info)
                callback?.onResult(true, null)
            }
        })
    }

    @JvmStatic
    fun register(project: String, callback: TraceCallback) {
        synchronized(callbacks) {
            callbacks[project] = callback
        }
    }
}

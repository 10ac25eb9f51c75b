package com.netease.cbgbase.router.handler

import com.netease.xrouter.Request
import com.netease.xrouter.XRouter
import com.netease.xrouter.handler.BaseDispatcherRouterHandler
import com.netease.xrouter.handler.BasePathRouterHandler

/**
 * xrouter://log/<channel>: hands the params (with "log", the log table) to the listener registered
 * for the channel, or to the "default" listener when the channel has none.
 */
object LogRouterHandler : BaseDispatcherRouterHandler("log", "xrouter") {

    interface LogListener {
        fun onLog(params: Map<String, String>)
    }

    private val listeners = HashMap<String, LogListener>()

    init {
        XRouter.register(this)
        register(object : BasePathRouterHandler("") {
            override fun check(request: Request): Boolean = request.subPath != null

            override fun router(request: Request, callback: XRouter.Callback?) {
                val params = HashMap<String, String>()
                val keys = request.params.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    params[key] = request.params.opt(key).toString()
                }
                val channel = request.subPath.orEmpty()
                val listener = synchronized(listeners) { listeners[channel] ?: listeners["default"] }
                if (listener == null) {
                    callback?.onResult(false, null)
                    return
                }
                listener.onLog(params)
                callback?.onResult(true, null)
            }
        })
    }

    fun register(channel: String, listener: LogListener) {
        synchronized(listeners) {
            listeners[channel] = listener
        }
    }
}

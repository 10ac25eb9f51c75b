package com.netease.xrouter.handler

import com.google.gson.Gson
import com.netease.xrouter.Request
import com.netease.xrouter.XRouter
import com.netease.xrouter.XRouterLog
import com.netease.xrouter.dispatch.RouterHandler

/**
 * Takes "scheme://name/sub_path" and passes it to the first registered sub handler that matches
 * sub_path. An empty name takes every path of its scheme.
 */
open class BaseDispatcherRouterHandler @JvmOverloads constructor(
    name: String,
    val scheme: String = "xrouter"
) : RouterHandler {
    val dispatcherName: String = name.trim('/')
    open val gson: Gson = Gson()
    private val handlers = ArrayList<RouterHandler>()

    fun register(handler: RouterHandler) {
        synchronized(handlers) {
            if (!handlers.contains(handler)) {
                handlers.add(handler)
            }
        }
    }

    fun registerHandler(handler: RouterHandler) = register(handler)

    fun addHandler(handler: RouterHandler) = register(handler)

    private fun subPathOf(request: Request): String? {
        if (request.scheme != scheme) {
            return null
        }
        if (dispatcherName.isEmpty()) {
            return request.path
        }
        if (request.path == dispatcherName) {
            return ""
        }
        return if (request.path.startsWith("$dispatcherName/")) {
            request.path.substring(dispatcherName.length + 1)
        } else {
            null
        }
    }

    private fun findHandler(request: Request): RouterHandler? {
        val sub = subPathOf(request) ?: return null
        val saved = request.subPath
        request.subPath = sub
        try {
            synchronized(handlers) {
                return handlers.firstOrNull { it.check(request) }
            }
        } finally {
            request.subPath = saved
        }
    }

    override fun check(request: Request): Boolean = findHandler(request) != null

    override fun router(request: Request, callback: XRouter.Callback?) {
        route(request, callback)
    }

    open fun route(request: Request, callback: XRouter.Callback?) {
        request(request, callback)
    }

    open fun request(request: Request, callback: XRouter.Callback?) {
        val handler = findHandler(request)
        if (handler == null) {
            XRouterLog.log("no handler for ${request.url}")
            callback?.onResult(false, null)
            return
        }
        request.subPath = subPathOf(request)
        try {
            handler.router(request, callback)
        } finally {
            request.subPath = null
        }
    }
}

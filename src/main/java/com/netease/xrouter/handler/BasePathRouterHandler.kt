package com.netease.xrouter.handler

import com.netease.xrouter.Request
import com.netease.xrouter.XRouter
import com.netease.xrouter.dispatch.RouterHandler

/**
 * Handles one path. Registered with XRouter it matches "scheme://path"; registered in a
 * BaseDispatcherRouterHandler it matches the path left after the dispatcher's name.
 * Subclasses override router, route or request (each calls the next); the last answers failure.
 */
abstract class BasePathRouterHandler @JvmOverloads constructor(
    path: String,
    private val handlerScheme: String = "xrouter"
) : RouterHandler {
    protected val handlerPath: String = path.trim('/')

    override fun check(request: Request): Boolean {
        val sub = request.subPath
        return if (sub != null) {
            sub == handlerPath
        } else {
            request.scheme == handlerScheme && request.path == handlerPath
        }
    }

    override fun router(request: Request, callback: XRouter.Callback?) {
        route(request, callback)
    }

    open fun route(request: Request, callback: XRouter.Callback?) {
        request(request, callback)
    }

    open fun request(request: Request, callback: XRouter.Callback?) {
        callback?.onResult(false, null)
    }
}

abstract class PathRouterHandler(path: String) : BasePathRouterHandler(path)

abstract class SimpleRouterHandler(path: String) : BasePathRouterHandler(path)

abstract class MethodHandler(path: String) : BasePathRouterHandler(path)

abstract class BaseRouterHandler(path: String) : BasePathRouterHandler(path) {
    abstract fun handle(request: Request, callback: XRouter.Callback?)

    override fun request(request: Request, callback: XRouter.Callback?) {
        handle(request, callback)
    }
}

/** A sub handler matched by name only; the dispatcher owning it fixes the scheme. */
abstract class NamedRouterHandler(val name: String) : RouterHandler {
    override fun check(request: Request): Boolean {
        return (request.subPath ?: request.path) == name
    }

    override fun router(request: Request, callback: XRouter.Callback?) {
        request(request, callback)
    }

    abstract fun request(request: Request, callback: XRouter.Callback?)
}

package com.netease.xrouter.dispatch

/** The handler bases under their older package. */
typealias BaseDispatcherRouterHandler = com.netease.xrouter.handler.BaseDispatcherRouterHandler
typealias BasePathRouterHandler = com.netease.xrouter.handler.BasePathRouterHandler

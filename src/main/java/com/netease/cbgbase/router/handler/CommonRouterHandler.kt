package com.netease.cbgbase.router.handler

import com.netease.xrouter.handler.BaseDispatcherRouterHandler

/**
 * "xrouter://common/...": the dispatcher the app adds its common page jobs to with addHandler,
 * as it does for NetworkRouterHandler and SystemRouterHandler; a path with no added handler is
 * answered as failed by XRouter.
 */
object CommonRouterHandler : BaseDispatcherRouterHandler("common", "xrouter")

package com.netease.cbgbase.router.handler

import com.netease.xrouter.handler.BaseDispatcherRouterHandler

/**
 * "xrouter://login/...": the base library knows no account, so the app adds its login handlers
 * here with addHandler; a path with no added handler is answered as failed by XRouter.
 */
object LoginRouterHandler : BaseDispatcherRouterHandler("login", "xrouter")

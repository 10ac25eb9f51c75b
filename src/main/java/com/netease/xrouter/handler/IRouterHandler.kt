package com.netease.xrouter.handler

/** The handler interface under its newer name. */
typealias IRouterHandler = com.netease.xrouter.dispatch.RouterHandler

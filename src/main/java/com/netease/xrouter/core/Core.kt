package com.netease.xrouter.core

/** Older package of the router and its callback. */
typealias XRouter = com.netease.xrouter.XRouter
typealias RouterCallback = com.netease.xrouter.XRouter.Callback

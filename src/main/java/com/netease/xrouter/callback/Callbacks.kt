package com.netease.xrouter.callback

import com.netease.xrouter.XRouter

/** Older names of XRouter.Callback. */
typealias Callback2 = XRouter.Callback
typealias Callback = XRouter.Callback

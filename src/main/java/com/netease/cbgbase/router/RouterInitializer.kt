/*
 * Sets up the app's routing at startup. It hands the context to SystemRouterHandler and then
 * registers each handler object with XRouter. After that, xrouter URIs such as those built by
 * ActivityResultDispatcher or the browser-open path can find a handler.
 */
package com.netease.cbgbase.router

import android.content.Context
import com.netease.cbgbase.router.handler.ActivityResultHandler
import com.netease.cbgbase.router.handler.BrowserRouterHandler
import com.netease.cbgbase.router.handler.CommonRouterHandler
import com.netease.cbgbase.router.handler.FilePickerRouterHandler
import com.netease.cbgbase.router.handler.LoginRouterHandler
import com.netease.cbgbase.router.handler.NetworkRouterHandler
import com.netease.cbgbase.router.handler.PermissionRouterHandler
import com.netease.cbgbase.router.handler.SettingRouter
import com.netease.cbgbase.router.handler.ShareRouter
import com.netease.cbgbase.router.handler.StorageRouter
import com.netease.cbgbase.router.handler.SystemRouterHandler
import com.netease.cbgbase.router.handler.UploadRouterHandler
import com.netease.xrouter.XRouter

object RouterInitializer {

    /**
     * Call this before routing anything, because handlers are only reachable through XRouter once
     * they are registered here.
     */
    fun init(context: Context) {
        // Context setup comes first so SystemRouterHandler has its parameters before it can be
        // routed to.
        SystemRouterHandler.initParams(context)
        XRouter.register(CommonRouterHandler)
        XRouter.register(BrowserRouterHandler)
        XRouter.register(SystemRouterHandler)
        XRouter.register(SettingRouter)
        XRouter.register(NetworkRouterHandler)
        XRouter.register(LoginRouterHandler)
        XRouter.register(UploadRouterHandler)
        XRouter.register(StorageRouter)
        XRouter.register(ActivityResultHandler)
        XRouter.register(ShareRouter)
        XRouter.register(FilePickerRouterHandler)
        XRouter.register(PermissionRouterHandler)
    }
}

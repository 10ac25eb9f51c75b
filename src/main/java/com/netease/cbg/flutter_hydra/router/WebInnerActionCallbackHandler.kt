/*
 * Forwards a web view's inner action callback into BikeRegistry by sending the request's value
 * string under bike_key_web_callback.
 */
package com.netease.cbg.flutter_hydra.router

import com.netease.cbg.bike.BikeRegistry
import com.netease.xrouter.Request
import com.netease.xrouter.callback.Callback
import com.netease.xrouter.handler.BaseDispatcherRouterHandler
import com.netease.xrouter.handler.MethodHandler

object WebInnerActionCallbackHandler : BaseDispatcherRouterHandler("webview", "xrouter") {

    init {

        register(object : MethodHandler("web_inner_action_callback") {
            override fun request(request: Request, callback: Callback?) {
                val params = request.params.optString("value")
                // The router callback is never called, and a missing value sends an empty string.
                BikeRegistry.send("bike_key_web_callback", params)
            }
        })

    }

}

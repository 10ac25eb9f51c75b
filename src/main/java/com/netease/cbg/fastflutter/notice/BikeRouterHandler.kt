/*
 * Handles bike/send requests from native code. It reads the event name and params, broadcasts them
 * to native bike listeners and then to all Flutter channels, and then reports success to the
 * callback.
 */
package com.netease.cbg.fastflutter.notice

import com.netease.cbg.bike.BikeRegistry as Bike
import com.netease.xrouter.Request
import com.netease.xrouter.core.RouterCallback
import com.netease.xrouter.handler.BaseDispatcherRouterHandler
import com.netease.xrouter.handler.BaseRouterHandler
import org.json.JSONObject

object BikeRouterHandler : BaseDispatcherRouterHandler("bike") {

    init {
        /**
         * 接受原生发送过来的 bike 事件
         */
        addHandler(object : BaseRouterHandler("send") {
            override fun handle(request: Request, callback: RouterCallback?) {
                noticeAll(request)
                callback?.onResult(true, null)
            }
        })
    }

    private fun noticeAll(request: Request) {
        // optString returns an empty name when event is missing, and that empty name is still
        // broadcast.
        val eventName = request.data.optString("event")
        val params = request.data.optJSONObject("params")
        // A missing params object becomes an empty string for native listeners but an empty
        // JSONObject for Flutter, which stays valid when nested in the JSON payload.
        Bike.send(eventName, params ?: "")
        Bike.sendFlutter(eventName, params ?: JSONObject())
    }
}

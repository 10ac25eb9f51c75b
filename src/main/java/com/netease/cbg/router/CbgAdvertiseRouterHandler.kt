/*
 * Answers the "hot_activity" path under the "cbg_advertise" dispatcher with the current product's
 * hot activities as a JSON array string. When the list is null or empty, the callback gets false
 * instead.
 */
package com.netease.cbg.router

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.netease.cbg.common.ProductFactory
import com.netease.xrouter.Request
import com.netease.xrouter.XRouter
import com.netease.xrouter.handler.BaseDispatcherRouterHandler
import com.netease.xrouter.handler.BasePathRouterHandler

object CbgAdvertiseRouterHandler : BaseDispatcherRouterHandler("cbg_advertise") {

    init {
        register(object : BasePathRouterHandler("hot_activity") {
            override fun router(request: Request, callback: XRouter.Callback?) {
                val advertiseManager = ProductFactory.getCurrent().productAdvertiseLoader
                val hotActivities = advertiseManager.hotActivities
                if (hotActivities == null || hotActivities.isEmpty()) {
                    callback?.onResult(false, null)
                    return
                }

                // The list is serialized with fastjson and parsed back into an array. That array's
                // toString is then stored under "hot_activity", so callers receive a JSON string
                // rather than a nested array.
                val objectEntries = JSONObject.toJSONString(hotActivities)
                val hotActivitiesArray = JSONArray.parseArray(objectEntries)
                val responseData = org.json.JSONObject().put("hot_activity", hotActivitiesArray.toString())

                callback?.onResult(true, responseData)
            }
        })
    }
}

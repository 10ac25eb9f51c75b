package com.netease.cbg.module.im

import com.netease.cbg.helper.BikeHelper
import org.json.JSONObject

/** Answers the web pages that asked for a result under an identifier (they observe it on the app's event bus). */
object GlobalWebViewManager {
    @JvmStatic
    fun triggerCallback(identify: String?, result: JSONObject) {
        if (identify.isNullOrEmpty()) return
        BikeHelper.post(identify, result)
    }
}

/*
 * Turns a system activity result into a JSON payload and routes it through XRouter to the handler
 * registered for android_on_activity_result.
 */
package com.netease.cbgbase.router

import android.app.Activity
import android.content.Intent
import com.netease.cbgbase.util.JsonUtil2
import com.netease.xrouter.XRouter
import org.json.JSONObject

object ActivityResultDispatcher {
    /**
     * 系统回调
     */
    fun sendActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        val json = JSONObject().apply {
            put("result_code", resultCode)
            put("intent_callback_data", data)
            data?.let {
                it.data?.let { uri ->
                    put("data", uri.toString())
                }
                put("extras", JsonUtil2.toJsonObject(it.extras))
            }
        }
        // The request code becomes the URI path, so results are told apart by the request that
        // launched them.
        XRouter.get(activity, "xrouter://android_on_activity_result/$requestCode", json, null)
    }
}

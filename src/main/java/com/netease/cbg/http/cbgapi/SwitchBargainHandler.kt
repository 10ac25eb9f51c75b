/*
 * A response handler that overrides only onSuccess, running its non-null Runnable after each
 * successful response.
 */
package com.netease.cbg.http.cbgapi

import android.content.Context
import com.netease.xyqcbg.net.ResponseHandler
import org.json.JSONObject

class SwitchBargainHandler(
    private val runnable: Runnable,
    context: Context?,
    isCancellable: Boolean
) : ResponseHandler(context, isCancellable) {

    override fun onSuccess(result: JSONObject) {
        runnable.run()
    }
}

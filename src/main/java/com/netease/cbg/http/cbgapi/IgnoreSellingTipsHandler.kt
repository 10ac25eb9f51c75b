/*
 * A response handler that overrides only onSuccess, where it runs the supplied Runnable if one was
 * given; a null Runnable makes success a no-op.
 */
package com.netease.cbg.http.cbgapi

import android.content.Context
import com.netease.xyqcbg.net.ResponseHandler
import org.json.JSONObject

class IgnoreSellingTipsHandler constructor(
    private val runnable: Runnable?,
    context: Context?,
    isCancellable: Boolean
) : ResponseHandler(context, isCancellable) {
    
    override fun onSuccess(result: JSONObject) {
        runnable?.run()
    }
}

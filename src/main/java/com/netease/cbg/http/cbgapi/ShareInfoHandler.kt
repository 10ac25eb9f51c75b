/*
 * Adapts a ResponseHandler to a ResultCallback. A successful response is passed through as its
 * JSONObject, and any error is reported as a null result, so callers must treat null as failure.
 * The callback is held in a private field assigned in init.
 */
package com.netease.cbg.http.cbgapi

import android.content.Context
import com.netease.cbg.common.Callback2 as ResultCallback
import com.netease.xyqcbg.net.ErrorInfo2 as ErrorInfo
import com.netease.xyqcbg.net.ResponseHandler
import org.json.JSONObject

class ShareInfoHandler(
    callback: ResultCallback<JSONObject?>,
    context: Context
) : ResponseHandler(context, "分享信息获取中") {

    private val callback: ResultCallback<JSONObject?>

    init {
        this.callback = callback
    }

    override fun onSuccess(result: JSONObject) {
        callback.onResult(result)
    }

    override fun onError(errorInfo: ErrorInfo) {
        callback.onResult(null)
    }
}

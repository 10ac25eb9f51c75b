/*
 * Hands a ResponseHandler result back to a waiting coroutine, with error toasts requested: success
 * resumes it with the "auth_list" object, an error that isn't intercepted with null.
 */
package com.netease.cbg.http.cbgapi

import android.content.Context
import com.netease.xyqcbg.net.ResponseHandler
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import org.json.JSONObject

class SetAuthConfigFlagCallback(
    private val continuation: CancellableContinuation<JSONObject?>,
    context: Context
) : ResponseHandler(context, true) {

    override fun onSuccess(json: JSONObject?) {
        val authList = json?.optJSONObject("auth_list")
        continuation.resume(authList)
    }

    override fun onErrorWithoutIntercepted(json: JSONObject?) {
        // The base handling runs before the resume, so the caller continues only after it
        // finishes.
        super.onErrorWithoutIntercepted(json)
        continuation.resume(null)
    }
}

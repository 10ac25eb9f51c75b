/*
 * Resumes a suspended coroutine from a ResponseHandler answer: with the "auth_list" object on
 * success, or with null after the base error handling, with showErrorToast fixed to true.
 */
package com.netease.cbg.http.cbgapi

import android.content.Context
import com.netease.xyqcbg.net.ResponseHandler
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import org.json.JSONObject

class SetAuthConfigCallback(
    private val continuation: CancellableContinuation<JSONObject?>,
    context: Context
) : ResponseHandler(context, true) {

    override fun onSuccess(json: JSONObject?) {
        // optJSONObject gives null for a missing or non-object key, so success can also resume
        // with null.
        val authList = json?.optJSONObject("auth_list")
        continuation.resume(authList)
    }

    override fun onErrorWithoutIntercepted(json: JSONObject?) {
        super.onErrorWithoutIntercepted(json)
        continuation.resume(null)
    }
}

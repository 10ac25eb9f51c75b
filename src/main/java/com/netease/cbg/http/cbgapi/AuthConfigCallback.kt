package com.netease.cbg.http.cbgapi

import android.content.Context
import com.netease.xyqcbg.net.ErrorInfo2
import com.netease.xyqcbg.net.ResponseHandler
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import org.json.JSONObject

internal class AuthConfigCallback(
    private val continuation: CancellableContinuation<JSONObject?>,
    context: Context,
    showErrorToast: Boolean
) : ResponseHandler(context, showErrorToast) {

    /**
     * Resumes with only the "auth_list" object; a null body or missing key resumes with null.
     */
    override fun onSuccess(json: JSONObject?) {
        val authList = json?.optJSONObject("auth_list")
        continuation.resume(authList)
    }

    /**
     * Runs the base error handling first, then resumes with null, so a failed request or an error
     * answer returns to the suspended caller instead of leaving it waiting.
     */
    override fun onErrorEnd(error: ErrorInfo2?) {
        super.onErrorEnd(error)
        continuation.resume(null)
    }
}

/*
 * Bridges a callback-style response into a suspended coroutine: on success it resumes with the
 * response's auth_list object, and on error it lets the base handler run first, then resumes with
 * null.
 */
package com.netease.cbg.http.cbgapi

import android.content.Context
import com.netease.cbg.common.ProductFactory
import com.netease.xyqcbg.net.ErrorInfo
import com.netease.xyqcbg.net.ResponseHandler
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject
import kotlin.coroutines.resume

internal class SetShareAuthorityCallback(
    private val continuation: CancellableContinuation<JSONObject?>,
    context: Context,
    showLoading: Boolean,
    private val productFactory: ProductFactory,
    private val authorizeType: String,
    private val authorizeValue: Boolean,
    private val callerContext: Context
) :
    ResponseHandler(context, showLoading) {

    override fun onSuccess(result: JSONObject?) {
        // optJSONObject gives null when auth_list is absent or not an object, so such a success
        // also resumes with null.
        continuation.resume(result?.optJSONObject("auth_list"))
    }

    override fun onError(errorInfo: ErrorInfo?) {
        super.onError(errorInfo)
        continuation.resume(null)
    }
}

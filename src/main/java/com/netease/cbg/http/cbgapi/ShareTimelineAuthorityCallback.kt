/*
 * Resumes a suspended fetch of the authorization config. A success resumes with the response's
 * auth_list object, or null if it is absent or not an object. An error resumes with null after the
 * base handler has run.
 */
package com.netease.cbg.http.cbgapi

import android.content.Context
import com.netease.cbg.common.ProductFactory
import com.netease.xyqcbg.net.ErrorInfo
import com.netease.xyqcbg.net.ResponseHandler
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject
import kotlin.coroutines.resume

internal class ShareTimelineAuthorityCallback(
    private val continuation: CancellableContinuation<JSONObject?>,
    context: Context,
    showLoading: Boolean,
    private val productFactory: ProductFactory,
    private val callerContext: Context,
    private val showLoadingFlag: Boolean
) :
    ResponseHandler(context, showLoading) {

    override fun onSuccess(result: JSONObject?) {
        continuation.resume(result?.optJSONObject("auth_list"))
    }

    /**
     * The base handler handles the error first, then the caller resumes with null.
     */
    override fun onError(errorInfo: ErrorInfo?) {
        super.onError(errorInfo)
        // Each continuation may be resumed only once; a second resume on it throws
        // IllegalStateException.
        continuation.resume(null)
    }
}

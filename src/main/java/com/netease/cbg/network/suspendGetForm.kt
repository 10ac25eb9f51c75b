package com.netease.cbg.network

import android.content.Context
import com.netease.xyqcbg.net.ErrorInfo2
import com.netease.xyqcbg.net.ResponseHandler
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import kotlin.coroutines.resume

/**
 * The suspending forms of RequestSender's requests for coroutines: the reply's JSON, or null when
 * the request failed (the handler has shown the error then). Cancelling the coroutine cancels the
 * request.
 */

/** A POST with a form body to the API path; [showDialog] shows the loading dialog meanwhile. */
suspend fun RequestSender.suspendPostForm(
    context: Context,
    url: String,
    params: Map<String, String>,
    showDialog: Boolean = false
): JSONObject? = suspendCancellableCoroutine { continuation ->
    val request = post(url, params, ResumingHandler(context, if (showDialog) "加载中" else null) { continuation.resume(it) })
    continuation.invokeOnCancellation { request.cancel() }
}

/** A GET of a full URL with its form params; [loadingMsg] is the loading dialog's text (no dialog when null). */
suspend fun RequestSender.suspendGetForm(
    context: Context,
    url: String,
    formParams: Map<String, String>,
    loadingMsg: String? = null
): JSONObject? = suspendCancellableCoroutine { continuation ->
    val request = createFullUrlRequest(url, formParams, ResumingHandler(context, loadingMsg) { continuation.resume(it) })
    request.send()
    continuation.invokeOnCancellation { request.cancel() }
}

/** A GET of the API path (no loading dialog); errors are shown over [context] (the app's when null). */
suspend fun RequestSender.suspendRequest(
    path: String,
    params: Map<String, String>,
    context: Context?
): JSONObject? = suspendCancellableCoroutine { continuation ->
    val request = request(path, params, ResumingHandler(context ?: com.netease.cbg.CbgApp.getContext(), null) { continuation.resume(it) })
    continuation.invokeOnCancellation { request.cancel() }
}

/** Shows a loading dialog with [loadingTips] while the request runs (none when null). */
private class ResumingHandler(
    context: Context,
    loadingTips: String?,
    private val onDone: (JSONObject?) -> Unit
) : ResponseHandler(context, loadingTips) {
    private var done = false

    override fun onSuccess(result: JSONObject) {
        finish(result)
    }

    override fun onError(errorInfo: ErrorInfo2) {
        super.onError(errorInfo)
        finish(null)
    }

    private fun finish(result: JSONObject?) {
        if (!done) {
            done = true
            onDone(result)
        }
    }
}

/**
 * A GET of the API path whose outcome is a [RequestResult]: the reply's JSON, or the error (shown
 * by the handler); [loadingMsg] is the loading dialog's text (no dialog when null or empty).
 */
suspend fun RequestSender.suspendRequestResult(
    context: Context,
    path: String,
    params: Map<String, String>,
    loadingMsg: String?
): RequestResult = suspendCancellableCoroutine { continuation ->
    val request = request(path, params, object : ResponseHandler(context, loadingMsg?.ifEmpty { null }) {
        override fun onSuccess(result: JSONObject) {
            if (continuation.isActive) continuation.resume(RequestResult.Success(result))
        }

        override fun onError(errorInfo: ErrorInfo2) {
            super.onError(errorInfo)
            if (continuation.isActive) continuation.resume(RequestResult.Error(errorInfo))
        }
    })
    continuation.invokeOnCancellation { request.cancel() }
}

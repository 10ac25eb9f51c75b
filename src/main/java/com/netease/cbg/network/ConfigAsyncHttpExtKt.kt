/*
 * Turns the sender's callback-based requests into suspending calls that resume once the
 * ResponseHandler reports an outcome. Each builder creates a request with a handler whose
 * onSuccess resumes with the JSON body and whose onErrorEnd resumes with null or an error wrapper.
 * It then sets the method where needed and sends the request. When cancellable is true, it also
 * registers a cancellation hook that cancels the request. The GET variants only fix the method and
 * delegate, and showError decides whether the handler's error dialog appears.
 */
@file:JvmName("ConfigAsyncHttpExtKt")

package com.netease.cbg.network

import android.content.Context
import com.netease.cbgbase.net.HttpClient
import com.netease.cbg.network.RequestSender as ConfigAsyncHttp
import com.netease.cbg.network.RequestResult as GetResult
import com.netease.xyqcbg.net.ErrorInfo2 as HttpError
import com.netease.xyqcbg.net.ResponseHandler
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import java.util.HashMap
import kotlin.coroutines.resume

/**
 * Fixes the method to GET and goes through requestFullUrl rather than requestUrl.
 */
suspend fun ConfigAsyncHttp.suspendFullUrlGetResult(
    context: Context,
    url: String,
    params: HashMap<String, String>,
    loadingMessage: String? = null,
    cancellable: Boolean = true,
    showError: Boolean = true
): JSONObject? {
    return suspendFullUrlRequest(context, url, HttpClient.Method.GET, params, loadingMessage, cancellable, showError)
}

// Resumes with the response body, or with null when the request fails.
suspend fun ConfigAsyncHttp.suspendFullUrlRequest(
    context: Context,
    url: String,
    method: HttpClient.Method = HttpClient.Method.GET,
    params: HashMap<String, String>,
    loadingMessage: String? = null,
    cancellable: Boolean = true,
    showError: Boolean = true
): JSONObject? = suspendCancellableCoroutine { continuation ->
    val request = requestFullUrl(url, params, object : ResponseHandler(context, loadingMessage) {
        override fun onErrorEnd(error: HttpError?) {
            super.onErrorEnd(error)
            // The handler's own error handling runs before the coroutine resumes with null.
            continuation.resume(null)
        }

        override fun onSuccess(result: JSONObject) {
            continuation.resume(result)
        }

        // When showError is false only the dialog is suppressed; super.onErrorEnd still runs in
        // onErrorEnd.
        override fun showErrorDialog(result: JSONObject?) {
            if (showError) {
                super.showErrorDialog(result)
            }
        }
    })
    // The method must be set before send, or the request goes out with whatever method it already
    // had.
    request.setMethod(method)
    request.send()
    // With cancellable false, cancelling the coroutine leaves the request running, and its later
    // resume on the cancelled continuation is ignored.
    if (cancellable) {
        continuation.invokeOnCancellation { request.cancel() }
    }
}

suspend fun ConfigAsyncHttp.suspendGetWithOptions(
    context: Context,
    url: String,
    params: HashMap<String, String>,
    loadingMessage: String? = null,
    cancellable: Boolean = true,
    showLoading: Boolean = false,
    showError: Boolean = true
): JSONObject? {
    // Forwards showLoading, so a null loadingMessage can still produce the default loading text in
    // suspendRequest.
    return suspendRequest(context, url, params, loadingMessage, cancellable, showLoading, HttpClient.Method.GET, showError)
}

// Wraps both outcomes in a GetResult instead of resuming with null on failure.
suspend fun ConfigAsyncHttp.suspendGetResult(
    context: Context,
    url: String,
    params: HashMap<String, String>,
    loadingMessage: String? = null,
    cancellable: Boolean = true
): GetResult = suspendCancellableCoroutine { continuation ->
    val request = requestUrl(url, params, object : ResponseHandler(context, loadingMessage) {
        override fun onErrorEnd(error: HttpError?) {
            super.onErrorEnd(error)
            // The wrapped error may be null, since onErrorEnd accepts a null HttpError.
            continuation.resume(GetResult.Error(error))
        }

        override fun onSuccess(result: JSONObject) {
            continuation.resume(GetResult.Success(result))
        }
    })
    // No method is set here, so the request keeps the method requestUrl gave it.
    request.send()
    if (cancellable) {
        continuation.invokeOnCancellation { request.cancel() }
    }
}

suspend fun ConfigAsyncHttp.suspendPost(
    context: Context,
    url: String,
    params: HashMap<String, String>,
    loadingMessage: String? = null,
    cancellable: Boolean = true
): JSONObject? = suspendCancellableCoroutine { continuation ->
    val request = requestUrl(url, params, object : ResponseHandler(context, loadingMessage) {
        override fun onErrorEnd(error: HttpError?) {
            super.onErrorEnd(error)
            continuation.resume(null)
        }

        override fun onSuccess(result: JSONObject) {
            continuation.resume(result)
        }
    }).setMethod(HttpClient.Method.POST)
    // The method was already set to POST in the chained call, before sending.
    request.send()
    if (cancellable) {
        continuation.invokeOnCancellation { request.cancel() }
    }
}

suspend fun ConfigAsyncHttp.suspendRequest(
    context: Context,
    url: String,
    params: HashMap<String, String>?,
    loadingMessage: String? = null,
    cancellable: Boolean = true,
    showLoading: Boolean = false,
    method: HttpClient.Method = HttpClient.Method.GET,
    showError: Boolean = true
): JSONObject? = suspendCancellableCoroutine { continuation ->
    // Falls back to a default loading text when loading should be shown without a message.
    val realText = if (loadingMessage == null && showLoading) "加载中..." else loadingMessage
    // For example, loadingMessage null with showLoading true gives the default text, while
    // showLoading false keeps null. The params map, which may be null here, is passed on
    // unchanged.
    val request = requestUrl(url, params, object : ResponseHandler(context, realText) {
        // Unlike the other builders, this does not call super.onErrorEnd, so only the error dialog
        // path remains of the base error handling.
        override fun onErrorEnd(error: HttpError?) {
            continuation.resume(null)
        }

        override fun onSuccess(result: JSONObject) {
            continuation.resume(result)
        }

        override fun showErrorDialog(result: JSONObject?) {
            if (showError) {
                super.showErrorDialog(result)
            }
        }
    })
    request.setMethod(method)
    request.send()
    if (cancellable) {
        continuation.invokeOnCancellation { request.cancel() }
    }
}

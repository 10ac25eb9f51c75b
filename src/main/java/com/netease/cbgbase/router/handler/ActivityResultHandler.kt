/*
 * Receives activity results routed from ActivityResultDispatcher and hands each one to the single
 * pending targetCallback. Four path handlers are added to the dispatcher. The image, video and
 * file handlers resolve the returned data URI to a path, while the generic one passes the whole
 * payload through. The caller must set targetCallback before the result arrives, and route clears
 * it after every dispatch.
 */
package com.netease.cbgbase.router.handler

import android.app.Activity
import android.net.Uri
import android.util.Log
import com.netease.cbg.util.UriPathResolver
import com.netease.cbgbase.router.path.RouterPaths
import com.netease.cbgbase.util.VideoPathResolver
import com.netease.xrouter.Request
import com.netease.xrouter.XRouter
import com.netease.xrouter.dispatch.BaseDispatcherRouterHandler
import com.netease.xrouter.dispatch.BasePathRouterHandler
import org.json.JSONObject

object ActivityResultHandler : BaseDispatcherRouterHandler("android_on_activity_result", "xrouter") {

    /**
     * Set from outside before an activity is launched; every sub-handler reports to this field
     * rather than to the callback passed with the request.
     */
    var targetCallback: XRouter.Callback? = null

    init {

        addHandler(object : BasePathRouterHandler(RouterPaths.imageResultPath().toString()) {
            override fun route(request: Request, callback: XRouter.Callback?) {
                // optInt yields 0 for a missing result_code, which equals RESULT_CANCELED, so only
                // an explicit -1 (RESULT_OK) counts as success.
                if (request.params.optInt("result_code") == Activity.RESULT_OK) {
                    try {
                        // getString throws when the result carried no data URI, and that error or
                        // a resolver failure ends in the catch and is reported as a failure.
                        val uriString = request.params.getString("data")
                        val resolver = UriPathResolver(request.context)
                        val uri = Uri.parse(uriString)
                        val path = resolver.resolve(uri)
                        targetCallback?.onResult(true, JSONObject().put("image_path", path))
                    } catch (e: Exception) {
                        targetCallback?.onResult(false, null)
                    }
                } else {
                    targetCallback?.onResult(false, null)
                }
            }
        })

        addHandler(object : BasePathRouterHandler(RouterPaths.videoResultPath().toString()) {
            override fun route(request: Request, callback: XRouter.Callback?) {
                if (request.params.optInt("result_code") == Activity.RESULT_OK) {
                    try {
                        // A missing data uri throws here and is reported as failure.
                        val uriString = request.params.getString("data")
                        // Errors from VideoPathResolver land in the same catch as a missing URI.
                        targetCallback?.onResult(true, JSONObject().put(
                                "video_path",
                                VideoPathResolver.getVideoPath(request.context, Uri.parse(uriString))))
                    } catch (e: Exception) {
                        targetCallback?.onResult(false, null)
                    }
                } else {
                    targetCallback?.onResult(false, null)
                }
            }
        })

        addHandler(object : BasePathRouterHandler(RouterPaths.fileResultPath().toString()) {
            override fun route(request: Request, callback: XRouter.Callback?) {
                val resultCode = request.params.optInt("result_code")
                Log.d("zed_test", "request.params -> ${request.params}")
                // A result without a data uri is reported as failure.
                if (resultCode == Activity.RESULT_OK && request.params.has("data")) {
                    val uriString = request.params.getString("data")
                    var path:String? = ""
                    try {
                        val resolver = UriPathResolver(request.context)
                        val uri = Uri.parse(uriString)
                        path = resolver.resolve(uri)
                    } catch (e: Exception) {
                        // path stays empty when the uri cannot be resolved
                    }
                    Log.d("zed_test", "data -> $uriString")
                    Log.d("zed_test", "path -> $path")
                    // Success is reported even when resolution failed and path is empty, and a
                    // null path makes put drop the file_path key altogether.
                    targetCallback?.onResult(true, JSONObject().put("file_path", path))
                } else {
                    targetCallback?.onResult(false, null)
                }
            }
        })

        addHandler(object : BasePathRouterHandler(RouterPaths.activityResultPath().toString()) {
            override fun route(request: Request, callback: XRouter.Callback?) {
                if (request.params.optInt("result_code") == Activity.RESULT_OK) {
                    // The raw payload, including result_code and any extras, goes back in both
                    // cases so the caller can inspect it.
                    targetCallback?.onResult(true, request.params)
                } else {
                    targetCallback?.onResult(false, request.params)
                }
            }
        })
    }

    override fun route(request: Request, callback: XRouter.Callback?) {
        super.route(request, callback)
        // Clearing the field after each routed result keeps a callback from being reused by a
        // later, unrelated result.
        targetCallback = null
    }

}

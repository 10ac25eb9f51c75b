/*
 * Gives router callers a string cache and the paths of the app's cache and files directories, each
 * through a named sub-handler that answers the optional callback with a small JSON object. Cached
 * values are keyed by the "key" parameter and go through CacheManager's shared instance.
 */
package com.netease.cbgbase.router.handler

import com.netease.cbgbase.cache.CacheManager
import com.netease.cbgbase.util.StorageUtil
import com.netease.xrouter.Request
import com.netease.xrouter.XRouter
import com.netease.xrouter.handler.BaseDispatcherRouterHandler
import com.netease.xrouter.handler.SimpleRouterHandler
import org.json.JSONObject

object StorageRouter: BaseDispatcherRouterHandler("storage", "xrouter") {
    init{
        register(object : SimpleRouterHandler("read_cache") {
            override fun request(request: Request, callback: XRouter.Callback?) {
                val key = request.params().optString("key")
                val data = CacheManager.getInstance().get(key)
                if (callback != null) {
                    // If the lookup yields null, JSONObject.put drops the key and the reply is {}.
                    callback.onResult(true, JSONObject().put("data", data))
                }
            }
        })
        register(object : SimpleRouterHandler("set_cache") {
            override fun request(request: Request, callback: XRouter.Callback?) {
                val key = request.params().optString("key")
                // optString turns a missing key or data into an empty string, so the call still
                // passes an entry to the cache.
                val value = request.params().optString("data")
                CacheManager.getInstance().put(key, value)
                if (callback != null) {
                    callback.onResult(true, null)
                }
            }
        })
        register(object : SimpleRouterHandler("get_cache_dir") {
            override fun request(request: Request, callback: XRouter.Callback?) {
                if (callback != null) {
                    // externalCacheDir is null when shared storage is unavailable, which leaves
                    // path out of the reply.
                    callback.onResult(true, JSONObject().put("path", request.context().externalCacheDir?.absoluteFile))
                }
            }
        })
        register(object : SimpleRouterHandler("get_files_dir") {
            override fun request(request: Request, callback: XRouter.Callback?) {
                val inAppStorage = request.params().optBoolean("storage_path")
                var dirPath: String? = null
                // storage_path true selects StorageUtil's "files" location; false or absent
                // selects the external files directory, whose null result leaves path out.
                if (inAppStorage) {
                    dirPath = StorageUtil.getFile("files").absolutePath
                } else {
                    val dir = request.context().getExternalFilesDir(null)
                    if (dir != null) {
                        dirPath = dir.absolutePath
                    }
                }
                if (callback != null) {
                    callback.onResult(true, JSONObject().put("path", dirPath))
                }
            }
        })
    }
}

/*
 * Registers a dispatcher named "game_center" with three child paths: "open_cclive" opens a live
 * room, "check_installed" reports which listed games are installed, and "open_app" launches an
 * installed package. Every child catches its own exceptions, passes them to ExceptionReporter, and
 * still calls the callback with success.
 */
package com.netease.cbg.router

import android.widget.Toast
import com.netease.cbg.CbgApp
import com.netease.cbg.common.CCLiveManager
import com.netease.cbg.exception.ExceptionReporter
import com.netease.cbg.util.AppInstallChecker
import com.netease.cbgbase.util.JsonUtil
import com.netease.xrouter.Request
import com.netease.xrouter.XRouter
import com.netease.xrouter.handler.BaseDispatcherRouterHandler
import com.netease.xrouter.handler.BasePathRouterHandler
import org.json.JSONArray
import org.json.JSONObject

object GameCenterRouterHandler : BaseDispatcherRouterHandler("game_center", "xrouter") {

    init {
        addHandler(object : BasePathRouterHandler("open_cclive") {
            override fun router(request: Request, callback: XRouter.Callback?) {
                try {
                    // Missing ids read as 0 via optInt.
                    val roomId = request.params.optInt("room_id")
                    val channelId = request.params.optInt("channel_id")
                    CCLiveManager.onOpenGameRoom(request.context, roomId, channelId)
                } catch (e: Exception) {
                    ExceptionReporter.report(e)
                }

                callback?.onResult(true, null)
            }
        })
        addHandler(object : BasePathRouterHandler("check_installed") {
            override fun router(request: Request, callback: XRouter.Callback?) {
                val retData = JSONObject()
                try {
                    // "data" is expected to be JSON array text. A missing value yields an empty
                    // string, which JSONArray rejects, and the callback then gets an empty object.
                    val data = request.params.optString("data")
                    val jsonArray = JSONArray(data)
                    val resultArray = JSONArray()
                    // The "data" key is written only when the input array is non-empty and the
                    // whole loop finishes. For example, entries for packages p1 and p2 where only
                    // p2 is installed return {"data":[{"game_id":"<p2's id>"}]}.
                    if (!JsonUtil.isEmpty(jsonArray)) {
                        val size = jsonArray.length()
                        for (i in 0 until size) {
                            // A non-object element gives null here, and the following call throws,
                            // which ends the loop before "data" is written.
                            val item = jsonArray.optJSONObject(i)
                            val gameId = item.optString("game_id")
                            val packageName = item.optString("package_name")
                            if (AppInstallChecker.isInstalled(request.context, packageName)) {
                                val installedItem = JSONObject().put("game_id", gameId)
                                resultArray.put(installedItem)
                            }
                        }
                        retData.put("data", resultArray)
                    }
                } catch (e: Exception) {
                    ExceptionReporter.report(e)
                }
                callback?.onResult(true, retData)
            }
        })
        addHandler(object : BasePathRouterHandler("open_app") {
            override fun router(request: Request, callback: XRouter.Callback?) {
                try {
                    val packageName = request.params.optString("package_name")
                    // Uses the application context. A null launch intent means no launchable
                    // activity was found for the package, and a long toast saying it is not
                    // installed is shown instead.
                    val packageManager = CbgApp.getContext().packageManager
                    val intent = packageManager.getLaunchIntentForPackage(packageName)
                    if (intent == null) {
                        Toast.makeText(CbgApp.getContext(), "未安装", Toast.LENGTH_LONG).show()
                    } else {
                        CbgApp.getContext().startActivity(intent)
                    }
                } catch (e: Exception) {
                    ExceptionReporter.report(e)
                }


                // Success is reported whether the app was launched, the toast was shown, or an
                // exception was reported.
                callback?.onResult(true, null)
            }
        })
    }
}

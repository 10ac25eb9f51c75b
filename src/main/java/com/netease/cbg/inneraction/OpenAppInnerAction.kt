/*
 * Handles an open_app action by launching another app from the event's appUrl, or by sending the
 * user to webUrl when that app is not installed. perform logs and delegates to openApp. openApp
 * resolves auth info for the URI through UrsAuthLoginHelper and checks installation with
 * AppInstallChecker. It then reports installed_app as 1 or 0 through event.callbackToJs, and only
 * after that opens the app or the web page. Both methods share the object's thunder field as a
 * hook that can take over the call.
 */
package com.netease.cbg.inneraction

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.syrotec.qpm.library.log.QpmLogger
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.util.AppInstallChecker
import com.netease.cbg.util.UrsAuthLoginHelper
import com.netease.cbg.util.WebViewUtil
import com.netease.cbgbase.util.ToastUtils
import com.netease.xyqcbg.model.ActionEvent
import org.json.JSONObject

object OpenAppInnerAction : InnerAction("open_app", 20) {

    @JvmField
    var thunder: Thunder? = null

    override fun perform(context: Context, event: ActionEvent) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf(context, event), arrayOf(Context::class.java, ActionEvent::class.java), this, thunder, false,10255)) {
            ThunderUtil.dropVoid(arrayOf(context, event), arrayOf(Context::class.java, ActionEvent::class.java), this, thunder, false,10255)
            return
        }

        QpmLogger.log("CrossAppLoginActions", "OpenAppInnerAction")
        openApp(event, context)
    }


    fun openApp(event: ActionEvent, context: Context) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf(event, context), arrayOf(ActionEvent::class.java, Context::class.java), this, thunder, false,10256)) {
            ThunderUtil.dropVoid(arrayOf(event, context), arrayOf(ActionEvent::class.java, Context::class.java), this, thunder, false,10256)
            return
        }

        QpmLogger.log("CrossAppLoginActions", "try to open app")
        // Without appUrl the method returns silently, and no callback is sent.
        val appUrl = event.params["appUrl"] ?: return
        val webUrl = event.params["webUrl"]
        val tips = event.params["tips"]

        // If no auth info matches the URI, the let block is skipped and nothing happens, not even
        // a callback.
        UrsAuthLoginHelper.findAppUrsAuthInfoByUri(Uri.parse(appUrl))?.let { authInfo ->
            QpmLogger.log("CrossAppLoginActions", "get target product = ${authInfo.ursProduct}, check install")
            val isInstalled = AppInstallChecker.isInstalled(context, appUrl)
            if (isInstalled) {
                QpmLogger.log("CrossAppLoginActions", "target app installed, check auth")
                // The installed reply goes out before the launch is attempted, so it does not
                // depend on whether launching succeeds.
                val actionResJson = JSONObject()
                actionResJson.put("installed_app", 1)

                val json = JSONObject()
                json.put("action", actionName)
                json.put("result", actionResJson)
                event.callbackToJs(json)

                appUrl?.let {
                    // Apps that need no auth check are opened with the URL as given; the others
                    // are handed with their auth info to openAppWithAppendScheme. openAppWithUri
                    // has no try block, so a launch failure propagates out of openApp.
                    if (!authInfo.needCheckOrAppendUrsAuth) {
                        QpmLogger.log("CrossAppLoginActions", "do not need append auth params, just open app")
                        openAppWithUri(Uri.parse(it), context)
                    } else {
                        UrsAuthLoginHelper.openAppWithAppendScheme(context, it, authInfo)
                    }
                }
                // Any non-null tips, even an empty string, is shown as a toast after the launch
                // call.
                tips?.let {
                    ToastUtils.showToast(context, it)
                }
            } else {
                QpmLogger.log("CrossAppLoginActions", "target app not installed, jump to download url")
                val actionResJson = JSONObject()
                actionResJson.put("installed_app", 0)

                val json = JSONObject()
                json.put("action", actionName)
                json.put("result", actionResJson)
                event.callbackToJs(json)

                // With no webUrl, only the installed_app 0 reply is sent.
                if (!webUrl.isNullOrEmpty()) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(webUrl))
                    try {
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        WebViewUtil.openUrl(context, webUrl)
                    }
                }
            }
        }
    }
}

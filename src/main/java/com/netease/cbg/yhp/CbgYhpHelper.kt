/*
 * Sets up the app's side of the Flutter router and fills SystemRouterHandler.commonParams, a
 * shared map that YhpHttpUtil.request later reads for the CSRF cookie URL and query parameters.
 * init registers the login-auth handler, points both Flutter activity slots at
 * FlutterEntryActivity and writes channel, build type, root URLs and old version info into the
 * map. setupDeviceData adds the device model and id on its own. Failures in these steps are sent
 * to CrashReporter and never thrown.
 */
package com.netease.cbg.yhp

import android.content.Context
import android.os.Build
import com.netease.cbg.CbgApp
import com.netease.cbg.activities.FlutterEntryActivity
import com.netease.cbg.common.BuildTypeHelper
import com.netease.cbg.config.GlobalManualConfig as GlobalConfig
import com.netease.cbg.flutter_hydra.action.LoginHelper
import com.netease.cbg.flutter_hydra.router.YhpRouter
import com.netease.cbg.setting.AppConfigSetting
import com.netease.cbg.util.CbgHttpUtil
import com.netease.cbg.util.CbgUtil
import com.netease.cbg.util.CrashReporter
import com.netease.cbg.yhp.router.CbgLoginAuthRouterHandler
import com.netease.cbgbase.config.BaseConfig
import com.netease.cbgbase.router.handler.SystemRouterHandler
import com.netease.xrouter.XRouter

object CbgYhpHelper {

    fun init(context: Context) {
        XRouter.registerHandler(CbgLoginAuthRouterHandler)

        YhpRouter.flutterEntryActivityCls = FlutterEntryActivity::class.java
        YhpRouter.flutterHomeActivityCls = FlutterEntryActivity::class.java


        // One try covers every write, so an exception stops the later keys from being set while
        // the keys already written stay in the map.
        try {
            SystemRouterHandler.commonParams["app_channel"] = CbgApp.getChannel()
            SystemRouterHandler.commonParams["app_origin_channel"] =
                AppConfigSetting.getInstance().originChannel.value()
            // Stored as the text "true" or "false", not as a boolean.
            SystemRouterHandler.commonParams["is_release"] = BuildTypeHelper.isOnlineBuild().toString()
            SystemRouterHandler.commonParams["yhp_root_url"] = getRootUrl()

            SystemRouterHandler.commonParams["ad_root_url"] = getAdUrl()

            SystemRouterHandler.commonParams["old_version_name"] =
                BaseConfig.getInstance().oldVersionName.value()
            SystemRouterHandler.commonParams["old_version_code"] =
                BaseConfig.getInstance().oldVersionCode.value()
        } catch (e: Exception) {
            // Reported and swallowed, so init still returns normally and the handler and activity
            // classes stay registered.
            CrashReporter.reportThrowable(e)
        }
    }

    fun setupDeviceData(context: Context) {
        try {
            SystemRouterHandler.commonParams["device_version"] = Build.MODEL
            // Same try-and-report pattern as init, so a failing device id lookup leaves
            // device_version set.
            SystemRouterHandler.commonParams["device_id"] =
                CbgUtil.getDeviceId2(context)
        } catch (e: Exception) {
            CrashReporter.reportThrowable(e)
        }
    }

    fun logout(context: Context) {
        try {
            LoginHelper.logout(context)
        } catch (e: Exception) {
            CrashReporter.reportThrowable(e)
        }
    }

    /**
     * Public, and also the value init stores under yhp_root_url.
     */
    fun getRootUrl(): String =
        GlobalConfig.getInstance().yhpRootUrl.value()

    /**
     * Reduces the request helper's URL to a base URL through CbgHttpUtil.getBaseUrl.
     */
    private fun getAdUrl(): String =
        CbgHttpUtil.instance.getBaseUrl(
            GlobalConfig.getInstance().requestHelper.getUrl("")
        )
}

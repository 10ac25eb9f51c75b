/*
 * Sets up the shared upgrade checker and runs version checks and upgrade steps for the app. On
 * first use of the object, the version fields are read once from BaseConfig, and the checker's
 * errors are routed to PageTracker. The check URL is built from the common request params plus
 * fixed channel, package-channel and ABI values. On a test server, checkUpgrade swaps in the test
 * endpoint before each check.
 */
package com.netease.cbg.helper

import android.app.Activity
import android.content.Context
import com.netease.cbg.CbgApp
import com.netease.xyqcbg.activities.LoadingActivity
import com.netease.cbg.common.PageTracker
import com.netease.cbg.config.GlobalManualConfig as GlobalConfig
import com.netease.cbg.exception.ExceptionReporter
import com.netease.cbg.network.CbgHttpRequest
import com.netease.cbg.upgrade.AppUpgrader
import com.netease.cbg.util.CbgAppUtil
import com.netease.cbgbase.config.BaseConfig
import com.netease.cbgbase.upgrade.UpgradeChecker as NewVersionChecker
import com.netease.cbgbase.util.StringUtils

object AppVersionHelper {

    /**
     * Read once when the object is initialized; later config changes are not reflected unless
     * these are reassigned.
     */
    var currentVersionName = BaseConfig.getInstance().currentVersionName.value()
    var currentVersionCode = BaseConfig.getInstance().currentVersionCode.value()

    var oldVersionName = BaseConfig.getInstance().oldVersionName.value()
    var oldVersionCode = BaseConfig.getInstance().oldVersionCode.value()

    /**
     * Runs after the property initializers above, on first access to the object, so the listener
     * is in place before any check made through it.
     */
    init {
        initUpgrade()
    }

    private fun initUpgrade() {
        NewVersionChecker.getInstance().setListener(object : NewVersionChecker.ErrorCallback {
            override fun onError(event: String?, params: String?) {
                PageTracker.getInstance().logEvent(event, params)
            }

            override fun onException(e: Exception?) {
                PageTracker.getInstance().logException(e)
            }
        })
        NewVersionChecker.getInstance().setLauncherActivity(LoadingActivity::class.java)
    }

    fun appendUpgradeUrl() {
        val params = HashMap<String, String>()
        // Common params go in first, so the explicit keys set below replace any same-named common
        // values.
        params.putAll(CbgHttpRequest.commonParams)

        val config = GlobalConfig.getInstance()
        val urlCheckUpdate = config.checkUpdateUrl

        params["channel"] = "ANDNETEASE"
        params["package_channel"] = CbgApp.getChannel()
        params["supported_abis"] = CbgAppUtil.getSupportedAbis()

        // Only stores the URL; no check runs until checkUpgrade.
        NewVersionChecker.getInstance().setUpgradeUrl(StringUtils.appendParams(urlCheckUpdate, params))
    }

    @JvmStatic
    fun checkUpgrade(activity: Activity?, isByUser: Boolean) {

        // On a test server the URL is rebuilt on every call. Otherwise the checker keeps whatever
        // URL was set earlier.
        if (GlobalConfig.getInstance().testServerFlag.value()) {
            val params = HashMap<String, String>()
            params.putAll(CbgHttpRequest.commonParams)

            val urlCheckUpdate = GlobalConfig.getInstance().requestHelper.getUrl("android_check_update")

            params["channel"] = "ANDNETEASE"
            params["package_channel"] = CbgApp.getChannel()
            params["supported_abis"] = CbgAppUtil.getSupportedAbis()

            NewVersionChecker.getInstance().setUpgradeUrl(StringUtils.appendParams(urlCheckUpdate, params)) //测试服检擦更新
        }

        NewVersionChecker.getInstance().checkUpgrade(activity, isByUser)
    }

    @JvmStatic
    fun onUpgrade(context: Context, oldVersion: Int, newVersion: Int) {
        // Failures are reported under a tag and swallowed, so a failed upgrade step never reaches
        // the caller.
        try {
            AppUpgrader.onUpgrade(context, oldVersion, newVersion)
        } catch (e: Exception) {
            ExceptionReporter.report(e, tag = "app_upgrade_error")
        }
    }
}

/*
 * Hosts the React Native home screen. It asks for the bundle to be reloaded, and on creation it
 * applies colours, registers the WeChat SDK and a shortcut receiver, attaches the home helper, and
 * sets up performance monitoring from a remote flag. After that, touches, back presses and pauses
 * are reported to the current monitor, and each resume refreshes the APK download helper.
 */
package com.netease.cbg.react.activity

import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import com.netease.cbg.helper.WechatSdkHelper
import com.netease.cbg.util.ShortCutUtil
import com.netease.cbg.react.host.AppStartTracker
import com.netease.cbg.react.host.RemoteConfig
import com.netease.cbg.react.host.HomeFeatureHelper
import com.netease.cbg.react.host.PerfMonitor
import com.netease.cbg.skin.ColorHelper

class CbgReactHomeActivity : CbgReactActivity() {
    override fun shouldReloadBundle(): Boolean = true

    private val homeHelper = HomeFeatureHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        AppStartTracker.mark("app_start", "CbgReactHomeActivity.onCreate")
        // This runs before super.onCreate, so it happens ahead of the base activity's own setup.
        ColorHelper.apply(this, false)
        super.onCreate(savedInstanceState)
        WechatSdkHelper.instance.registerToWx(this)
        ShortCutUtil.registerShortcutReceiver(this)
        homeHelper.attach(this)
        // The monitor is configured from the remote "enable_rn_jfps" value, with null as the
        // default. Later calls use PerfMonitor.current with a safe call, so they do nothing while
        // no monitor exists.
        PerfMonitor.setup(RemoteConfig.get("enable_rn_jfps", null))
        AppStartTracker.mark("app_start", "CbgReactHomeActivity.onCreate.end")
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // Only ACTION_DOWN is marked, so one tap-and-drag records a single mark, not one per move
        // event.
        if (event?.action == MotionEvent.ACTION_DOWN) {
            PerfMonitor.current?.mark("dispatchTouchEvent")
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        PerfMonitor.current?.mark("onBackPressed")
    }

    override fun onResume() {
        super.onResume()
        // These three calls run in this order on every resume. If productFactory or its helper is
        // null, they are all skipped.
        productFactory?.getApkDownloadHelper()?.refreshStateThrottled(false)
        productFactory?.getApkDownloadHelper()?.initialize(this)
        productFactory?.getApkDownloadHelper()?.initObserversIfReady(this)
    }

    override fun onPause() {
        super.onPause()
        PerfMonitor.current?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This undoes the registration made in onCreate.
        ShortCutUtil.unregisterShortcutReceiver(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        homeHelper.onConfigurationChanged(this, newConfig)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Discard the saved state so nothing is restored on recreation
        super.onSaveInstanceState(outState)
        outState.clear()
    }
}

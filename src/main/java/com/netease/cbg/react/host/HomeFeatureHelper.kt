package com.netease.cbg.react.host

import android.content.res.Configuration
import com.facebook.react.bridge.Arguments
import com.netease.cbg.react.activity.CbgReactActivity

/**
 * Features of the React home screen. It decides how a React host screen starts: a host that
 * reloads its bundle (the home screen) and finds a React instance left from an earlier host in
 * this process reloads into a fresh one instead of reusing the old instance. Attached to the home
 * host, it tells the JS side when the home's window changes size (split screen, folding).
 */
class HomeFeatureHelper {
    private var screenWidthDp = 0
    private var screenHeightDp = 0

    fun attach(activity: CbgReactActivity) {
        val configuration = activity.resources.configuration
        screenWidthDp = configuration.screenWidthDp
        screenHeightDp = configuration.screenHeightDp
    }

    fun onConfigurationChanged(activity: CbgReactActivity, newConfig: Configuration) {
        if (newConfig.screenWidthDp == screenWidthDp && newConfig.screenHeightDp == screenHeightDp) {
            return
        }
        screenWidthDp = newConfig.screenWidthDp
        screenHeightDp = newConfig.screenHeightDp
        if (!activity.isTopActivity()) {
            return
        }
        val data = Arguments.createArray()
        data.pushInt(screenWidthDp)
        data.pushInt(screenHeightDp)
        RnEventReporter.sendEvent("RPMCustomEvent", "HomeWindowSizeChanged", data)
    }

    companion object {
        @JvmStatic
        fun shouldReload(activity: CbgReactActivity): Boolean {
            return activity.shouldReloadBundle() && ReactManagerHolder.hasInstance()
        }
    }
}

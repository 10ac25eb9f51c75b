package com.netease.cbg.react.javamodule

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.netease.cbg.react.host.RnEventReporter
import com.netease.cbg.skin.CbgSkinUtil

/** Native module that tells the JS side when the app's dark mode changes. */
class CbgDarkModeModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    override fun getName(): String = NAME

    companion object {
        const val NAME = "CbgDarkModeModule"

        /** Sends the current skin state ({isDarkMode}) to JS. */
        @JvmStatic
        fun notifyDarkModeChanged() {
            val params = Arguments.createMap()
            params.putBoolean("isDarkMode", CbgSkinUtil.isAppDarkMode())
            RnEventReporter.emitEvent(RnEventReporter.Event.DarkModeChanged, params)
        }
    }
}

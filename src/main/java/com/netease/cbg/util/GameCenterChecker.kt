package com.netease.cbg.util

import com.netease.cbg.config.GlobalManualConfig

/**
 * Whether the "game center" entry of the me page can be offered.
 */
object GameCenterChecker {

    /** Hidden while the global config names no game center page for Android. */
    @JvmStatic
    fun shouldHide(): Boolean {
        return GlobalManualConfig.getInstance().gameCenterAndroidUrl.isEmpty()
    }
}

package com.netease.cbg.util

import android.os.Build

/**
 * Facts about the app's device build that the version check sends along.
 */
object CbgAppUtil {

    /** The CPU ABIs the device runs, most preferred first, comma separated ("arm64-v8a,armeabi-v7a"). */
    @JvmStatic
    fun getSupportedAbis(): String {
        return Build.SUPPORTED_ABIS.joinToString(",")
    }
}

package com.netease.cbg.react.host

import com.netease.cbgbase.common.LogHelper
import com.netease.cbgbase.common.Logger

/**
 * Log lines of the React Native host. The message is built only when it is written: debug lines go
 * to the local log, info lines marked for upload also go to the app's LogHelper record.
 */
object TextBlock {
    private const val TAG = "CbgReact"

    @JvmStatic
    fun debug(message: () -> String) {
        Logger.debug(TAG, message())
    }

    @JvmStatic
    fun info(upload: Boolean, message: () -> String) {
        val text = message()
        Logger.info(TAG, text)
        if (upload) {
            LogHelper.log(TAG, text)
        }
    }
}

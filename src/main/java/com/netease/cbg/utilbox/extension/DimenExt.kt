package com.netease.cbg.utilbox.extension

import com.netease.cbg.utilbox.BoxProvider

/**
 * dp to pixel conversion with the display density of the app (BoxProvider).
 */
object DimenExt {
    @JvmStatic
    fun dpToPx(dp: Number): Int {
        val density = BoxProvider.resources().displayMetrics.density
        return (dp.toFloat() * density + 0.5f).toInt()
    }

    @JvmStatic
    fun dp(dp: Number): Int = dpToPx(dp)
}

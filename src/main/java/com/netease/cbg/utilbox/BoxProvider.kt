package com.netease.cbg.utilbox

import android.content.Context
import android.content.res.Resources

/**
 * Holds the application context for the utilbox extensions; CbgApp sets it at start.
 */
object BoxProvider {
    @JvmField
    var context: Context? = null

    /**
     * The app's resources, or the system ones before the app has set its context.
     */
    @JvmStatic
    fun resources(): Resources = context?.resources ?: Resources.getSystem()
}

package com.netease.cbg.helper

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object ActivityUtil {

    /** The activity a context is or wraps (a dialog's or a view's context), or null when none. */
    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        var c = context
        while (c is ContextWrapper) {
            if (c is Activity) {
                return c
            }
            c = c.baseContext
        }
        return null
    }
}

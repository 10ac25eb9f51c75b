package com.netease.cbg.react.host

import android.app.Activity
import java.util.WeakHashMap

/**
 * Back-press handlers native parts put over a React host screen (a panel or player shown on top
 * of the JS page). The last one added is asked first; back goes to React only when none takes it.
 */
object BackPressHandler {
    fun interface Handler {
        fun onBackPressed(): Boolean
    }

    private val handlers = WeakHashMap<Activity, MutableList<Handler>>()

    @JvmStatic
    @Synchronized
    fun add(activity: Activity, handler: Handler) {
        handlers.getOrPut(activity) { ArrayList() }.add(handler)
    }

    @JvmStatic
    @Synchronized
    fun remove(activity: Activity, handler: Handler) {
        handlers[activity]?.remove(handler)
    }

    @JvmStatic
    @Synchronized
    fun clear(activity: Activity) {
        handlers.remove(activity)
    }

    @JvmStatic
    fun handleBackPressed(activity: Activity): Boolean {
        val list = synchronized(this) { handlers[activity]?.toList() } ?: return false
        for (handler in list.asReversed()) {
            if (handler.onBackPressed()) {
                return true
            }
        }
        return false
    }
}

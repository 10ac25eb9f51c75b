package com.netease.cbg.react.host

import android.app.Activity
import android.app.Application
import com.netease.cbgbase.common.SimpleActivityLifecycleCallbacks

/**
 * Hooks a React host screen's destruction: when it goes, its entries in the host registries
 * (back-press handlers, the live-screen list) go with it, and the hook removes itself.
 */
object ActivityHook {
    @JvmStatic
    fun install(activity: Activity) {
        val application = activity.application
        application.registerActivityLifecycleCallbacks(object : SimpleActivityLifecycleCallbacks() {
            override fun onActivityDestroyed(destroyed: Activity?) {
                if (destroyed !== activity) return
                BackPressHandler.clear(activity)
                ActivityWatcher.instance.unregister(activity)
                application.unregisterActivityLifecycleCallbacks(this)
            }
        })
    }
}

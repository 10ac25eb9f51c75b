package com.netease.cbg.module.push

import android.app.Activity
import com.netease.cbg.common.CbgBaseExtra

/**
 * The app's going to the background and coming back (CbgApp.registerApplicationLifecycleCallbacks)
 * for listeners that care about one of the two.
 */
object ActivityLifecycleHelper {

    abstract class ApplicationLifecycleCallbacksPlus : CbgBaseExtra.ApplicationLifecycleCallbacks {
        /** The app went to the background; lastActivity was its last screen in front. */
        abstract fun onAppBackground(lastActivity: Activity)

        /** The app came back to the front; a listener of the background only lets it pass. */
        open fun onAppForeground(topActivity: Activity) = Unit

        override fun onApplicationBackToForeground(topActivity: Activity) = onAppForeground(topActivity)

        override fun onApplicationGoToBackground(lastActivity: Activity) = onAppBackground(lastActivity)
    }
}

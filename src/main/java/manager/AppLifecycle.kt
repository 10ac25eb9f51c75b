package manager

import android.app.Activity
import com.netease.cbg.common.CbgBaseExtra

/** The app coming back to the front or going to the background (CbgApp.registerApplicationLifecycleCallbacks). */
object AppLifecycle {

    interface Callbacks : CbgBaseExtra.ApplicationLifecycleCallbacks

    /** Listens to the parts it overrides; the others let the change pass. */
    abstract class SimpleCallbacks : Callbacks {
        open fun onBackToForeground(topActivity: Activity) = Unit

        open fun onGoToBackground(lastActivity: Activity) = Unit

        override fun onApplicationBackToForeground(topActivity: Activity) = onBackToForeground(topActivity)

        override fun onApplicationGoToBackground(lastActivity: Activity) = onGoToBackground(lastActivity)
    }
}

/*
 * Measures how long each activity takes from creation to its first resume and reports that
 * duration as a page-enter-cost event. onActivityCreated stores a timestamp in a map keyed by the
 * activity's class name. onActivityResumed looks that timestamp up, subtracts it from the current
 * time, removes the entry and sends the event, so only the first resume after a creation is
 * reported. Call init once with the Application to register an instance.
 */
package com.netease.cbg.monitor

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import com.netease.cbg.clicktrack.PageAction
import com.netease.cbg.common.PageTracker
import com.netease.cbg.exception.ExceptionReporter
import com.netease.cbgbase.common.SimpleActivityLifecycleCallbacks

class PageLoadCallback : SimpleActivityLifecycleCallbacks() {
    // activity key -> time at which the activity was created
    private val map = HashMap<String, Long>()

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        if (activity == null) {
            return
        }
        try {
            val activityKey = getActivityKey(activity)
            // elapsedRealtime is monotonic, so the measured duration is not affected by changes to
            // the wall clock.
            map[activityKey] = SystemClock.elapsedRealtime()
            return
        } catch (e: Throwable) {
            ExceptionReporter.report(e, tag = "PageLoadCallbackError")
        }
    }

    override fun onActivityResumed(activity: Activity?) {
        if (activity == null) {
            return
        }
        try {
            val activityKey = getActivityKey(activity)
            val startTime = map[activityKey]
            if (startTime != null) {
                val loadTime = SystemClock.elapsedRealtime() - startTime
                // Removing the entry stops later resumes, such as returning from another screen,
                // from being counted. Two instances of the same class share one key, so a second
                // creation overwrites the first timestamp.
                map.remove(activityKey)
                PageTracker.getInstance().trackEvent(
                    PageAction.getPageEnterCost(
                        activityKey,
                        loadTime
                    )
                )
            }
            return
        } catch (e: Throwable) {
            ExceptionReporter.report(e, tag = "PageLoadCallbackError")
        }
    }

    /**
     * Classes without a canonical name, such as anonymous ones, all share the literal key "null".
     */
    private fun getActivityKey(activity: Activity) =
        activity::class.java.canonicalName ?: "null"

    companion object {
        fun init(app: Application) {
            app.registerActivityLifecycleCallbacks(PageLoadCallback())
        }
    }
}

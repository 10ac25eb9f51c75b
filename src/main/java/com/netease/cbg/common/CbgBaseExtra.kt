/*
 * Works out whether the app is in the foreground by counting activity starts and stops through a
 * callback that init registers on the Application. When that state flips, it tells every listener
 * in a shared list. init must run before any listener gets events. The object also returns the
 * current activity from ActivityLifecycleHandler. Its exit method finishes that activity again and
 * again until none is left open, then may end the process.
 */
package com.netease.cbg.common

import android.app.Activity
import android.app.Application
import android.content.Context
import com.netease.cbg.util.CrashReporter
import com.netease.cbgbase.common.ActivityLifecycleHandler
import com.netease.cbgbase.common.SimpleActivityLifecycleCallbacks
import com.netease.cbgbase.util.HandlerUtil

/**
 * 一些额外的操作
 */
object CbgBaseExtra {

    /**
     * 初始化
     */
    fun init(context: Context) {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(ApplicationVisibilityCallbacks())
    }

    // 监听当前App是否退到后台执行的操作
    private val activityLifecycleCallbacksList = mutableListOf<ApplicationLifecycleCallbacks>()

    // 监听当前App是否退到后台
    interface ApplicationLifecycleCallbacks {
        fun onApplicationBackToForeground(topActivity: Activity)
        fun onApplicationGoToBackground(lastActivity: Activity)
    }

    fun registerApplicationLifecycleCallbacks(activityLifecycleCallbacks: ApplicationLifecycleCallbacks) {
        activityLifecycleCallbacksList.add(activityLifecycleCallbacks)
    }

    fun unRegisterApplicationLifecycleCallbacks(activityLifecycleCallbacks: ApplicationLifecycleCallbacks) {
        activityLifecycleCallbacksList.remove(activityLifecycleCallbacks)
    }

    // 判断当前App是否退到后台
    private class ApplicationVisibilityCallbacks : SimpleActivityLifecycleCallbacks() {

        /**
         * Both counters only grow, and visibility comes from their difference: two starts and one
         * stop mean the app is visible.
         */
        private var startedCount = 0
        private var stoppedCount = 0
        private var applicationVisible = false

        private fun checkApplicationVisibilityChanged(activity: Activity) {
            val visible = isApplicationVisible()
            // Listeners fire only when the state flips: A started (1>0, visible), B started (2>0,
            // no change), A stopped (2>1, no change), so moving between activities sends no
            // background event.
            if (visible != applicationVisible) {
                activityLifecycleCallbacksList.forEach {
                    if (visible) {
                        it.onApplicationBackToForeground(activity)
                    } else {
                        it.onApplicationGoToBackground(activity)
                    }
                }
                // Stored after notifying, so the next lifecycle event compares against this new
                // state.
                applicationVisible = visible
            }
        }

        /**
         * App是否正在前台
         */
        fun isApplicationVisible(): Boolean {
            return startedCount > stoppedCount
        }

        override fun onActivityStarted(activity: Activity) {
            super.onActivityStarted(activity)
            startedCount++
            checkApplicationVisibilityChanged(activity)
            CrashReporter.setProcessInfo(activity.javaClass.name)
        }

        override fun onActivityStopped(activity: Activity) {
            super.onActivityStopped(activity)
            stoppedCount++
            checkApplicationVisibilityChanged(activity)
        }
    }

    /**
     * The return type is non-null, so a null current activity from ActivityLifecycleHandler throws
     * here and not in the caller.
     */
    fun getCurrentActivity(): Activity = ActivityLifecycleHandler.getInstance().currentActivity

    fun exitApp(killProcess: Boolean) {
        val activity = ActivityLifecycleHandler.getInstance().currentActivity
        if (activity != null && !activity.isFinishing) {
            activity.finish()
            activity.finishAffinity()
            // Tries again after 100 ms, so the handler can report the next activity. The loop
            // stops once there is no current activity or it is already finishing.
            HandlerUtil.getMainHandler().postDelayed({ exitApp(killProcess) }, 100)
        } else {
            if (killProcess) {
                // Reached only after no unfinished activity is left, and only when killProcess is
                // true.
                System.exit(0)
            }
        }
    }
}

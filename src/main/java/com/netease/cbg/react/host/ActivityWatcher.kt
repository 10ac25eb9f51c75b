package com.netease.cbg.react.host

import android.app.Activity
import java.lang.ref.WeakReference

/** The React host screens alive in this process, newest last (held weakly). */
class ActivityWatcher private constructor() {
    private val activities = ArrayList<WeakReference<Activity>>()

    @Synchronized
    fun register(activity: Activity) {
        activities.removeAll { it.get() == null || it.get() === activity }
        activities.add(WeakReference(activity))
    }

    @Synchronized
    fun unregister(activity: Activity) {
        activities.removeAll { it.get() == null || it.get() === activity }
    }

    @Synchronized
    fun liveActivities(): List<Activity> = activities.mapNotNull { it.get() }.filter { !it.isFinishing }

    companion object {
        @JvmStatic
        val instance = ActivityWatcher()
    }
}

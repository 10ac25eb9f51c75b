package com.netease.cbg.module.push

import android.app.Activity
import com.netease.xyqcbg.activities.LoadingActivity

/**
 * The screens a float layer may cover: a live screen of the app other than the start (splash)
 * screen, which leaves on its own a moment later.
 */
object FloatLayerPageFilter {

    @JvmStatic
    fun checkPageAllowed(activity: Activity?): Boolean {
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return false
        }
        return activity !is LoadingActivity
    }
}

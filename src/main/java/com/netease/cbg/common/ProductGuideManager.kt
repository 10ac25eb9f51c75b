package com.netease.cbg.common

import android.app.Activity

/**
 * The guides a product still has to show (one holder per product, see ProductFactory.getGuideManager).
 * Each guide is a step that gets the current activity and answers whether it showed itself;
 * checkShow runs the pending steps in order until one shows, and that one leaves the queue.
 */
class ProductGuideManager {
    private val pendingGuides = mutableListOf<(Activity) -> Boolean>()

    fun add(guide: (Activity) -> Boolean) {
        pendingGuides.add(guide)
    }

    fun checkShow(activity: Activity?): Boolean {
        if (activity == null || activity.isFinishing) return false
        val iterator = pendingGuides.iterator()
        while (iterator.hasNext()) {
            if (iterator.next().invoke(activity)) {
                iterator.remove()
                return true
            }
        }
        return false
    }
}

package com.netease.cbg.common

/**
 * The page tracker under the name the web hooks and inner actions use: TrackerHelper.get() is
 * PageTracker; its roleParams are the signed-in user's (and role's) params.
 */
object TrackerHelper {
    @JvmStatic
    fun get(): PageTracker = PageTracker.getInstance()
}


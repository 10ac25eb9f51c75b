package com.netease.cbg.util

import android.app.Activity
import com.netease.cbg.common.PageTracker
import com.netease.xyqcbg.activities.HomeActivity

/**
 * Page tracking of screens that show several pages in one activity: the home screen names its
 * page after the tab on screen, so each tab is tracked as a page of its own.
 */
class PageHelper {
    companion object {
        /** The screen came to the front: its page enter is recorded under the page's name. */
        @JvmStatic
        fun onPageResume(activity: Activity) {
            val tab = (activity as? HomeActivity)?.getCurrentTabKey()
            val pageId = if (tab != null) "home_$tab" else activity.javaClass.simpleName
            PageTracker.getInstance().startPageLoad(activity, pageId, true)
        }
    }
}

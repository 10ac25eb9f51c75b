package com.netease.cbg.helper.guideView

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment

/**
 * Settings of one guide (its pages, where it is shown, who listens); Builder.build() gives the
 * GuideManager that shows it.
 */
class Guide private constructor() {

    class Builder(var activity: Activity? = null) {
        /** The fragment the guide is shown over: the guide ends with it. */
        var fragment: Fragment? = null
        var onGuideStateChangedListener: GuideStateChangedListener? = null
        var priority: Int = 0
        var label: String? = null
        var alwaysShow: Boolean = false
        var showCounts: Int = 1
        val guidePages: MutableList<GuidePage> = ArrayList()
        /** The view the pages cover; null covers the activity's content. */
        var guideContainer: View? = null

        fun addGuidePage(vararg pages: GuidePage): Builder {
            guidePages.addAll(pages)
            return this
        }

        fun build(): GuideManager = GuideManager(this)
    }
}

package com.netease.cbg.helper.guideView

import android.app.Activity

/**
 * Short way to show a guide over an activity: create(activity) { builder -> ... }.show().
 */
class GuideHelper private constructor(val guideManager: GuideManager) {

    fun show(): GuideManager {
        guideManager.onCreate()
        return guideManager
    }

    class GuideBuilder(activity: Activity) {
        internal val builder = Guide.Builder(activity)

        fun addPages(vararg pages: GuidePage): GuideBuilder {
            builder.addGuidePage(*pages)
            return this
        }

        fun setListener(listener: GuideStateChangedListener?): GuideBuilder {
            builder.onGuideStateChangedListener = listener
            return this
        }

        fun setLabel(label: String?): GuideBuilder {
            builder.label = label
            return this
        }
    }

    companion object {
        @JvmStatic
        fun create(activity: Activity, init: (GuideBuilder) -> Unit): GuideHelper {
            val guideBuilder = GuideBuilder(activity)
            init(guideBuilder)
            return GuideHelper(guideBuilder.builder.build())
        }
    }
}

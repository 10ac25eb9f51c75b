package com.netease.cbg.helper.guideView

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A tip view placed next to a highlighted view (above, below, left or right of it, by gravity),
 * inflated from layoutResId when the guide page is laid out.
 */
class RelativeGuide(val layoutResId: Int, val gravity: Int = Gravity.BOTTOM, val margin: Int = 0) {
    var highLightConfig: HighLightConfig? = null
        private set

    fun attachHighLightConfig(config: HighLightConfig) {
        highLightConfig = config
    }

    /** Inflates the tip into the page layout, positioned against the highlight's rect in that layout. */
    fun addTo(pageLayout: ViewGroup): View? {
        val config = highLightConfig ?: return null
        val rect = config.getRectF(pageLayout) ?: return null
        val view = LayoutInflater.from(pageLayout.context).inflate(layoutResId, pageLayout, false)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        when (gravity) {
            Gravity.TOP -> {
                params.gravity = Gravity.BOTTOM
                params.bottomMargin = (pageLayout.height - rect.top).toInt() + margin
                params.leftMargin = rect.left.toInt()
            }
            Gravity.LEFT, Gravity.START -> {
                params.gravity = Gravity.END
                params.rightMargin = (pageLayout.width - rect.left).toInt() + margin
                params.topMargin = rect.top.toInt()
            }
            Gravity.RIGHT, Gravity.END -> {
                params.leftMargin = rect.right.toInt() + margin
                params.topMargin = rect.top.toInt()
            }
            else -> {
                params.topMargin = rect.bottom.toInt() + margin
                params.leftMargin = rect.left.toInt()
            }
        }
        pageLayout.addView(view, params)
        return view
    }
}

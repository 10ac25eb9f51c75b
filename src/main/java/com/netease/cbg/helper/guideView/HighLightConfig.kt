/*
 * Holds the settings for one highlighted view in a guide overlay: the view, its shape, corner
 * rounding, padding and an optional RelativeGuide, which is handed this config when it is built.
 * Instances come from the Builder, directly or through the companion's build lambda. getRectF
 * measures the padded bounds of the view relative to a target view and caches them unless
 * fetchLocationEveryTime is set. checkLocationChanged compares a fresh measurement with that cache
 * without updating it.
 */
package com.netease.cbg.helper.guideView

import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import com.syrotec.qpm.library.report.CbgCrashReporter
import com.netease.cbg.util.ViewHelper
import kotlin.math.abs
import kotlin.math.max

class HighLightConfig(builder: Builder) {
    companion object {
        inline fun build(builder: Builder.() -> Unit): HighLightConfig {
            return Builder().apply(builder).build()
        }
    }

    private val highLightedView: View = GuideManager.checkValid(
        builder.highLightedView,
        IllegalArgumentException("can not be null, must init")
    )
    private val fetchLocationEveryTime: Boolean = builder.fetchLocationEveryTime
    private val shape: Shape = builder.shape ?: Shape.RECTANGLE
    private val cornerRadius: Int = builder.cornerRadius
    private val paddingInfo: PaddingInfo = builder.paddingInfo
    private val relativeGuide: RelativeGuide? = builder.relativeGuide?.also { it.attachHighLightConfig(this) }
    private var cachedRectF: RectF? = null

    fun getShape(): Shape {
        return shape
    }

    fun getRound(): Int {
        // -1 is the Builder default and means automatic rounding: half the width plus vertical
        // padding, so a width of 100 with top and bottom padding of 8 gives 58.
        if (cornerRadius == -1) {
            return (highLightedView.width + paddingInfo.top + paddingInfo.bottom) / 2
        }

        return cornerRadius
    }

    /**
     * Uses half the larger side plus only the top padding, with integer halving, so a 101x60 view
     * with top padding 8 gives 58.
     */
    fun getRadius(): Float {
        return (max(
            highLightedView.width / 2,
            highLightedView.height / 2
        ) + paddingInfo.top).toFloat()
    }

    fun getRectF(target: View): RectF? {
        // A null measurement leaves the cache null, so the next call measures again even when
        // caching is on.
        if (cachedRectF == null || fetchLocationEveryTime) {
            cachedRectF = fetchLocation(target)
        }

        return cachedRectF
    }

    fun checkLocationChanged(target: View): Boolean {
        // With caching on, the location is treated as fixed.
        if (!fetchLocationEveryTime) {
            return false
        }

        val newRectF: RectF? = fetchLocation(target)
        if (cachedRectF == null && newRectF == null) {
            return false
        }

        CbgCrashReporter.log("checkLocationChanged: newRectF = $newRectF, oldRectF = $cachedRectF")
        // Appearing or vanishing counts as a change; otherwise some edge must move by more than 1
        // pixel.
        return if (cachedRectF == null || newRectF == null) {
            true
        } else {
            (abs(newRectF.left - cachedRectF!!.left) > 1) || (abs(newRectF.right - cachedRectF!!.right) > 1) ||
            (abs(newRectF.top - cachedRectF!!.top) > 1) || (abs(newRectF.bottom - cachedRectF!!.bottom) > 1)
        }
    }

    fun getRelativeGuide(): RelativeGuide? {
        return relativeGuide
    }

    fun getHighLightedView(): View {
        return highLightedView
    }

    private fun fetchLocation(target: View): RectF? {
        val rectF = RectF()
        // Each padding side pushes its edge outward; no relative rect means no location.
        val rect: Rect? = ViewHelper.getRelativeRect(target, highLightedView)
        if (rect != null) {
            rectF.left = (rect.left - paddingInfo.left).toFloat()
            rectF.top = (rect.top - paddingInfo.top).toFloat()
            rectF.right = (rect.right + paddingInfo.right).toFloat()
            rectF.bottom = (rect.bottom + paddingInfo.bottom).toFloat()
            return rectF
        }

        return null
    }

    class Builder {
        var highLightedView: View? = null
        var fetchLocationEveryTime: Boolean = false
        var shape: Shape? = null
        var cornerRadius: Int = -1
        var paddingInfo: PaddingInfo = PaddingInfo(0, 0, 0, 0)
            set(value) { field = value }
        var relativeGuide: RelativeGuide? = null
        fun build(): HighLightConfig {
            return HighLightConfig(this)
        }
    }
}

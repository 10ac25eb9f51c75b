package com.netease.cc.cui.slidingbar

import android.graphics.Canvas
import android.graphics.Paint

/**
 * Draws the indicator under the chosen tab, centred at centerX, resting on bottom.
 */
interface CTabIndicatorDrawer {
    fun draw(canvas: Canvas, paint: Paint, centerX: Float, bottom: Float)
}

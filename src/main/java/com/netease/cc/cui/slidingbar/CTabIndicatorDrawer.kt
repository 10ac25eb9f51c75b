package com.netease.cc.cui.slidingbar

import android.graphics.Canvas
import android.graphics.Paint

/**
 * Draws the indicator under the chosen tab, centred at centerX, resting on centerY (the strip's bottom).
 */
interface CTabIndicatorDrawer {
    fun draw(canvas: Canvas, indicatorRectPaint: Paint, centerX: Float, centerY: Float)
}

/*
 * Draws a pill-shaped bar of fixed size, centered horizontally on a tab and resting on the given
 * bottom edge.
 */
package com.netease.cc.cui.slidingbar

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

open class CSimpleTabIndicatorDrawer(val indicatorColor:Int, val indicatorWidth:Int, val indicatorHeight:Int ) :
    CTabIndicatorDrawer {

    protected var indicatorRectF:RectF = RectF()
    override fun draw(canvas: Canvas,paint: Paint , centerX: Float, bottom: Float) {
        // indicatorWidth / 2 is integer division: a width of 25 gives a 24px bar, 12px on each
        // side of centerX.
        val left = centerX - indicatorWidth / 2
        val right = centerX + indicatorWidth / 2
        paint.color = indicatorColor
        indicatorRectF.set(left,bottom - indicatorHeight , right ,bottom)
        // Using half the height as the corner radius rounds the ends fully.
        val radius = indicatorHeight / 2f
        canvas.drawRoundRect(indicatorRectF,radius, radius, paint)
    }
}

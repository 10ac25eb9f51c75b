package com.netease.cbg.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.models.FastSellPoint
import com.netease.cbg.viewholder.fastsell.ChatViewHolder
import com.netease.cbgbase.utils.DensityUtil

/**
 * The price/exposure chart of the fast-sell sheet: one dot per equip of the advice, its price
 * (relatively_price) across and its exposure (relatively_impression) up, within 0..maxX and
 * 0..maxY; the seller's own equip in red. The selected dot (selectPos) is ringed and joined to both
 * axes by guide lines (line type 1 solid, 2 dashed) in the dash colour. A tap selects the nearest
 * dot and posts it under ChatViewHolder's select key, so the similar-equip list scrolls to it.
 */
class FastSellChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** The points of the advice as bound (the holder looks a selection up in it). */
    var listFastSellPoint: List<FastSellPoint> = emptyList()

    var selectPos: Int = -1
        set(value) {
            field = value
            invalidate()
        }

    private var chartPoints: List<FastSellPoint> = emptyList()
    private var maxX = 0
    private var maxY = 0
    private var dashColor = Color.BLACK
    private var lineType = LINE_SOLID

    private val radius = DensityUtil.dpToPx(context, 4f).toFloat()
    private val axisPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FFDDDDDD")
        strokeWidth = DensityUtil.dpToPx(context, 1f).toFloat()
    }
    private val pointPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val guidePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = DensityUtil.dpToPx(context, 1f).toFloat()
    }

    fun setDashColor(color: Int) {
        dashColor = color
        invalidate()
    }

    fun setLineType(type: Int) {
        lineType = type
        invalidate()
    }

    /** The top of the exposure axis. */
    fun setMaxY(value: Int) {
        maxY = value
        invalidate()
    }

    /** The right end of the price axis. */
    fun setMaxX(value: Int) {
        maxX = value
        invalidate()
    }

    fun setChartFastSellPoints(points: ArrayList<FastSellPoint>) {
        chartPoints = ArrayList(points)
        invalidate()
    }

    private fun left() = paddingLeft + radius * 2

    private fun right() = width - paddingRight - radius * 2

    private fun top() = paddingTop + radius * 2

    private fun bottom() = height - paddingBottom - radius * 2

    private fun minXValue() = minOf(0, chartPoints.minOfOrNull { it.relatively_price } ?: 0)

    private fun maxXValue() = maxOf(maxX, chartPoints.maxOfOrNull { it.relatively_price } ?: 0)

    private fun minYValue() = minOf(0, chartPoints.minOfOrNull { it.relatively_impression } ?: 0)

    private fun maxYValue() = maxOf(maxY, chartPoints.maxOfOrNull { it.relatively_impression } ?: 0)

    private fun xOf(point: FastSellPoint): Float {
        val span = (maxXValue() - minXValue()).coerceAtLeast(1)
        return left() + (point.relatively_price - minXValue()) * (right() - left()) / span
    }

    private fun yOf(point: FastSellPoint): Float {
        val span = (maxYValue() - minYValue()).coerceAtLeast(1)
        return bottom() - (point.relatively_impression - minYValue()) * (bottom() - top()) / span
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawLine(left(), bottom(), right(), bottom(), axisPaint)
        canvas.drawLine(left(), top(), left(), bottom(), axisPaint)
        chartPoints.forEachIndexed { index, point ->
            val x = xOf(point)
            val y = yOf(point)
            if (index == selectPos) {
                guidePaint.color = dashColor
                guidePaint.pathEffect =
                    if (lineType == LINE_DASH) DashPathEffect(floatArrayOf(radius, radius), 0f) else null
                canvas.drawLine(x, y, x, bottom(), guidePaint)
                canvas.drawLine(left(), y, x, y, guidePaint)
            }
        }
        chartPoints.forEachIndexed { index, point ->
            pointPaint.color = if (point.is_cur_equip) COLOR_CURRENT else COLOR_POINT
            val r = if (index == selectPos) radius * 1.6f else radius
            canvas.drawCircle(xOf(point), yOf(point), r, pointPaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (chartPoints.isEmpty()) {
            return super.onTouchEvent(event)
        }
        if (event.action == MotionEvent.ACTION_UP) {
            var nearest = 0
            var nearestDistance = Float.MAX_VALUE
            chartPoints.forEachIndexed { index, point ->
                val dx = xOf(point) - event.x
                val dy = yOf(point) - event.y
                val distance = dx * dx + dy * dy
                if (distance < nearestDistance) {
                    nearest = index
                    nearestDistance = distance
                }
            }
            selectPos = nearest
            BikeHelper.post(ChatViewHolder.getSelectPosKey(), chartPoints[nearest])
        }
        return true
    }

    companion object {
        const val LINE_SOLID = 1
        const val LINE_DASH = 2
        private val COLOR_POINT = Color.parseColor("#FFAFAFAF")
        private val COLOR_CURRENT = Color.parseColor("#FFFF3A36")
    }
}

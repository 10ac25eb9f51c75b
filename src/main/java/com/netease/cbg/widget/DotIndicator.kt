package com.netease.cbg.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.SparseIntArray
import android.view.View
import com.netease.cbgbase.utils.DensityUtil

/**
 * A row of page dots under a pager: dotCount dots, the one at selectedPosition drawn in
 * selectedColor, the others in their own colour (setColorForGone) or else in normalColor.
 */
class DotIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val unselectedColors = SparseIntArray()
    private val dotRadius = DensityUtil.dp2px(3f)
    private val dotGap = DensityUtil.dp2px(6f)

    var dotCount = 0
        set(value) {
            field = value.coerceAtLeast(0)
            requestLayout()
            invalidate()
        }

    var selectedPosition = 0
        set(value) {
            field = value
            invalidate()
        }

    var selectedColor = 0xFFFFFFFF.toInt()
        set(value) {
            field = value
            invalidate()
        }

    var normalColor = 0x66FFFFFF
        set(value) {
            field = value
            invalidate()
        }

    /** The colour of the dot at position while another dot is the selected one. */
    fun setColorForGone(position: Int, color: Int) {
        unselectedColors.put(position, color)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = if (dotCount == 0) 0 else dotCount * dotRadius * 2 + (dotCount - 1) * dotGap
        setMeasuredDimension(resolveSize(width + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(dotRadius * 2 + paddingTop + paddingBottom, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        val total = if (dotCount == 0) 0 else dotCount * dotRadius * 2 + (dotCount - 1) * dotGap
        var cx = (width - total) / 2f + dotRadius
        for (i in 0 until dotCount) {
            paint.color = if (i == selectedPosition) selectedColor else unselectedColors.get(i, normalColor)
            canvas.drawCircle(cx, cy, dotRadius.toFloat(), paint)
            cx += dotRadius * 2 + dotGap
        }
    }
}

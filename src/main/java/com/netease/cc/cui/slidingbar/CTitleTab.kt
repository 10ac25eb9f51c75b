/*
 * Draws a tab title that blends from a normal style to a chosen style as a ratio moves.
 * changeStatus and every style setter invalidate, and onDraw recomputes everything from the
 * fields. It sets an interpolated text size and centers the text inside the padding. It then draws
 * the whole string twice, each pass clipped to one side of a split point and drawn in one style.
 * TextView's own onDraw is not called.
 */
package com.netease.cc.cui.slidingbar

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.TextView

class CTitleTab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    TextView(context, attrs, defStyleAttr) {

    /**
     * Fraction of the text shown in the chosen style: 0 draws it all normal, and 1 draws it all
     * chosen.
     */
    private var chooseRatio = 0f
    var textChooseSizeInSP = 16
        set(value) {
            field = value
            invalidate()
        }
    var textChooseColor = 0xff333333.toInt()
        set(value) {
            field = value
            invalidate()
        }
    var textChooseBold = true
        set(value) {
            field = value
            invalidate()
        }
    var textNormalSizeInSP = 16
        set(value) {
            field = value
            invalidate()
        }
    var textNormalColor = 0xff666666.toInt()
        set(value) {
            field = value
            invalidate()
        }
    var textNormalBold = false
        set(value) {
            field = value
            invalidate()
        }

    private var chooseStatus = CSlidingTabStatus.LEFT_CHOOSE_RIGHT_NORMAL

    init {
        setBackgroundResource(android.R.color.transparent)
    }

    private fun drawPartitionFromBottom(
        textDrawLeft: Float,
        partitionLeft: Float,
        partitionRight: Float,
        textDrawbottom: Float,
        color: Int,
        bold: Boolean,
        canvas: Canvas
    ) {
        // A segment that would end where the text starts has no width, so it is skipped. With
        // ratio 0, the first pass stops here.
        if (textDrawLeft == partitionRight) {
            return
        }
        paint.color = color
        paint.isFakeBoldText = bold
        canvas.save()
        // The clip spans one font height ending at the text bottom. The baseline sits
        // fontMetrics.bottom above that edge, so descenders reach it.
        val top = textDrawbottom - (paint.fontMetrics.bottom - paint.fontMetrics.top)
        canvas.clipRect(partitionLeft, top, partitionRight, textDrawbottom)
        val text = text.toString()
        canvas.drawText(
            text,
            textDrawLeft,
            textDrawbottom - paint.fontMetrics.bottom,
            paint
        )
        canvas.restore()
    }

    private fun drawPartitionFromTop(
        textDraw: Float,
        partitionLeft: Float,
        partitionRight: Float,
        textDrawTop: Float,
        color: Int,
        bold: Boolean,
        canvas: Canvas
    ) {
        if (textDraw == partitionRight) {
            return
        }
        paint.color = color
        paint.isFakeBoldText = bold
        canvas.save()
        // fontMetrics.top is negative, so a baseline of textDrawTop - top puts the text's top at
        // textDrawTop. The clip covers one font height below that point.
        val bottom = textDrawTop + paint.fontMetrics.bottom
        canvas.clipRect(partitionLeft, textDrawTop, partitionRight, bottom - paint.fontMetrics.top)
        val text = text.toString()
        canvas.drawText(
            text,
            textDraw,
            textDrawTop - paint.fontMetrics.top,
            paint
        )
        canvas.restore()
    }

    fun changeStatus(chooseRatio: Float, chooseStatus: CSlidingTabStatus?) {
        this.chooseRatio = chooseRatio
        // A null status keeps the previous direction.
        if (chooseStatus != null) {
            this.chooseStatus = chooseStatus
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        //变化的textSize
        val textSize = (textChooseSizeInSP - textNormalSizeInSP) * chooseRatio + textNormalSizeInSP
        setTextSize(textSize)
        val textWidth = paint.measureText(text.toString())
        // For example, width 200, paddings of 10 each and text 80 wide give a start x of 10 + (200
        // - 10 - 10 - 80) / 2 = 60.
        val textStartX =
            paddingStart + ((measuredWidth - paddingEnd - paddingStart - textWidth) / 2)
        val textStartY = paddingTop.toFloat()
        val textEndX = textStartX + textWidth
        val textBottomY = measuredHeight - paddingBottom.toFloat()
        if (chooseStatus == CSlidingTabStatus.LEFT_CHOOSE_RIGHT_NORMAL) {
            // The chosen part grows from the left: text 80 wide starting at x 60 with ratio 0.25
            // puts the split at 80.
            val partitionPoint = textStartX + chooseRatio * textWidth
            drawPartitionFromBottom(
                textStartX,
                textStartX,
                partitionPoint,
                textBottomY,
                textChooseColor,
                textChooseBold,
                canvas
            )
            drawPartitionFromBottom(
                textStartX,
                partitionPoint,
                textEndX,
                textBottomY,
                textNormalColor,
                textNormalBold,
                canvas
            )
        } else if (chooseStatus == CSlidingTabStatus.LEFT_NORMAL_RIGHT_CHOOSE) {
            // The chosen part grows from the right: the same numbers put the split at 60 + 0.75 *
            // 80 = 120, so the last 20px are drawn chosen.
            val partitionPoint = textStartX + (1 - chooseRatio) * textWidth
            drawPartitionFromBottom(
                textStartX,
                textStartX,
                partitionPoint,
                textBottomY,
                textNormalColor,
                textNormalBold,
                canvas
            )
            drawPartitionFromBottom(
                textStartX,
                partitionPoint,
                textEndX,
                textBottomY,
                textChooseColor,
                textChooseBold,
                canvas
            )
        }
    }

}

/*
 * Replaces a text range with the same text drawn in textColor inside a rounded outline in bgColor.
 * getSize reserves the text width plus innerPadding and padding on each side. draw places the
 * outline innerPadding after x, spanning the text width plus two paddings. It draws the text one
 * padding inside the outline. The outline is a fixed 14 dp tall, ending at baseline plus descent,
 * whatever the text height. draw changes the paint it is given, so it saves and restores that
 * paint's color, style and stroke width.
 */
package com.netease.cbg.helper

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.text.style.ReplacementSpan
import com.netease.cbg.CbgApp
import com.netease.cbgbase.util.DimenUtils

class RoundBackgroundColorSpan(private val bgColor: Int, private val textColor: Int) : ReplacementSpan() {
    /**
     * Records the width from the latest getSize call; draw does not read it.
     */
    var size = 0
    val innerPadding = DimenUtils.dpToPx(CbgApp.getContext(), 3f)
    val padding = DimenUtils.dpToPx(CbgApp.getContext(), 1.5f)

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // Example: if the text measures 40 px, innerPadding is 6 px and padding is 3 px, the span
        // takes 40 + 12 + 6 = 58 px.
        val size = (paint.measureText(text, start, end) + 2 * innerPadding + 2 * padding).toInt()
        this.size = size
        return size
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val oldColor = paint.color
        val oldStyle = paint.style
        val oldStrokeWidth = paint.strokeWidth
        paint.color = bgColor
        // The style is set to STROKE for the outline only; the text below is drawn with the
        // original style.
        paint.style = Paint.Style.STROKE
        val rect = Rect()
        paint.strokeWidth = DimenUtils.dpToPx(CbgApp.getContext(), 1f).toFloat()
        val borderWidth = DimenUtils.dpToPx(CbgApp.getContext(), 14f)
        paint.getTextBounds(text.toString(), 0, text.length, rect)
        // Left and right edges leave innerPadding free on both sides of the reserved width, so the
        // outline sits centred. The top is placed 14 dp above the bottom.
        canvas.drawRoundRect(RectF(
            x + innerPadding,
            y + paint.descent() - borderWidth,
            x + innerPadding + paint.measureText(text, start, end) + padding * 2,
            y + paint.descent()), 4f, 4f, paint)
        paint.color = textColor
        paint.style = oldStyle
        // Zero stroke width keeps the 1 dp outline width from thickening the text if the original
        // style strokes.
        paint.strokeWidth = 0f
        canvas.drawText(text, start, end, x + innerPadding + padding, y.toFloat(), paint)
        // Color, strokeWidth and style are restored on the shared paint.
        paint.color = oldColor
        paint.style = oldStyle
        paint.strokeWidth = oldStrokeWidth
    }
}

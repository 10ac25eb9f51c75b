/*
 * A FrameLayout that paints its background colour and, while a mask is set, cuts a
 * rounded-rectangle hole through it and draws a white outline around that hole. addMask converts
 * the dp values it receives from JS into pixels, stores them in the fields and calls invalidate.
 * onDraw then uses the fields to erase the enlarged rectangle with a CLEAR xfermode and stroke the
 * same rectangle. clearMasks only turns the hole off; the stored geometry stays until the next
 * addMask.
 */
package com.netease.cbg.rn.guideview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Paint.Style
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.Log
import android.widget.FrameLayout
import com.facebook.react.uimanager.PixelUtil

class CbgGuideView(context: Context) : FrameLayout(context) {

  private var cornerRadius = 0f

  private var backgroundColor = 0

  private var padding = 0f

  // 是否显示镂空挖洞
  private var maskVisible = false

  /**
   * Hole geometry in pixels, set only by addMask.
   */
  private var left = 0f

  private var top = 0f

  private var width = 0f

  private var height = 0f

  private val clearMode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

  private val fillPaint = Paint()
  private val strokePaint = Paint()

  init {
    fillPaint.style = Style.FILL
    // A software layer lets the CLEAR xfermode erase the background pixels this view has already
    // drawn, instead of painting over them.
    setLayerType(LAYER_TYPE_SOFTWARE, null)
    strokePaint.style = Style.STROKE
    strokePaint.color = Color.WHITE
  }

  fun addMask(left: Double, top: Double, width: Double, height: Double, borderRadius: Double, padding: Double) {
    Log.d("CbgGuideView", "addMaskTo: $left, $top, $width, $height, $borderRadius, $padding")
    this.left = PixelUtil.toPixelFromDIP(left.toFloat())
    this.top = PixelUtil.toPixelFromDIP(top.toFloat())
    this.width = PixelUtil.toPixelFromDIP(width.toFloat())
    this.height = PixelUtil.toPixelFromDIP(height.toFloat())
    // The radius is half the converted value: for example, borderRadius 16dp at density 2 gives
    // 32px, so corners of 16px.
    this.cornerRadius = PixelUtil.toPixelFromDIP(borderRadius.toFloat()) / 2
    this.padding = PixelUtil.toPixelFromDIP(padding)

    maskVisible = true
    // The stroke is centred on the hole's edge, so half of it falls inside the cleared area;
    // padding 0 gives width 0, which Android draws as a one-pixel hairline.
    strokePaint.strokeWidth = this.padding
    invalidate()
  }

  fun clearMasks() {
    maskVisible = false
    invalidate()
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    if (!maskVisible) return
    fillPaint.setXfermode(clearMode) // 清除绘制
    // The hole grows by padding on all four sides.
    canvas?.drawRoundRect(left - padding, top - padding, left + width + padding, top + height + padding, cornerRadius, cornerRadius, fillPaint)
    // Resetting the xfermode keeps later fills from erasing.
    fillPaint.setXfermode(null) // 切换正常绘制模式
    // The outline rectangle is padded on all four sides, matching the cleared hole.
    canvas?.drawRoundRect(left - padding, top - padding, left + width + padding, top + height + padding, cornerRadius, cornerRadius, strokePaint)
  }

  override fun setBackgroundColor(color: Int) {
    super.setBackgroundColor(color)
    backgroundColor = color
    fillPaint.setColor(color)
  }

  override fun draw(canvas: Canvas) {
    super.draw(canvas)
  }
}

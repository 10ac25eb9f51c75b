/*
 * A view that draws a single dashed line, either horizontally through its vertical center or
 * vertically through its horizontal center. Construction reads dash gap, dash length, thickness,
 * color resource and orientation from the DashLineView styleable into one Paint carrying a
 * DashPathEffect. onDraw only strokes a line with that Paint. The setters change the Paint or the
 * stored fields and then invalidate. Color comes either from a resource id, which updatePaintColor
 * resolves again on every applySkin, or from a parsed string, which sets the stored resource id to
 * 0. Every method first offers the call to ThunderUtil and skips its body when canDrop accepts it.
 */
package com.netease.cbg.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.annotation.ColorRes
import com.netease.cbg.skin.ColorHelper as ColorUtils
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.exception.CrashLogger
import skin.support.widget.SkinCompatView
import skin.support.widget.SkinCompatHelper as SkinResolver
import com.netease.cbg.skin.ColorHelper

/**
 * Draws a dash line in any colors and any broadens.
 */
class DashLineView : SkinCompatView {
    /**
     * 0 draws horizontally; any other value draws vertically, in both onDraw and setLineThickness.
     */
    private var orientation = 0
    /**
     * Pixel lengths of each drawn dash and each gap. Both are stored so that either setter can
     * rebuild the path effect using the other's current value.
     */
    private var dashLength = 0f
    private var dashGap = 0f
    private val paint = Paint()
    /**
     * Color resource id that updatePaintColor applies again. It is 0 after setDashLineColorStr has
     * set a literal color.
     */
    private var dashLineColorRes = -1

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // The view renders through a software layer, set before the attributes are read and the
        // dashed Paint is built.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        readStyleAttributes(context, attrs, defStyleAttr)
    }

    private fun updatePaintColor() {
        if (thunderData != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunderData, false, 4696)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunderData, false, 4696)
            return
        }
        ThunderUtil.canTrace(4696)
        // The id is checked through the skin helper and stored back. A result of 0 leaves the
        // current paint color, and a failed color lookup is logged and also keeps the old color.
        dashLineColorRes = SkinResolver.checkResourceId(dashLineColorRes)
        if (dashLineColorRes != 0) {
            try {
                val color = ColorUtils.getColor(context, dashLineColorRes)
                paint.color = color
            } catch (e: Exception) {
                CrashLogger.logError(e)
            }
        }
    }

    private fun readStyleAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        if (thunderData != null) {
            val cs = arrayOf<Class<*>>(Context::class.java, AttributeSet::class.java, Int::class.javaPrimitiveType!!)
            if (ThunderUtil.canDrop(arrayOf<Any?>(context, attrs, defStyleAttr), cs, this, thunderData, false, 4688)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(context, attrs, defStyleAttr), cs, this, thunderData, false, 4688)
                return
            }
        }
        ThunderUtil.canTrace(4688)
        var strokeThickness = 0
        // Styleable indices read below are 0 gap, 1 length, 2 color, 3 orientation and 4
        // thickness. The defaults are 5 px, 5 px, the divider color, horizontal and 3 px.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.DashLineView, 0, 0)
        try {
            dashGap = typedArray.getDimensionPixelSize(0, 5).toFloat()
            dashLength = typedArray.getDimensionPixelSize(1, 5).toFloat()
            strokeThickness = typedArray.getDimensionPixelSize(4, 3)
            dashLineColorRes = typedArray.getResourceId(2, R.color.divider)
            orientation = typedArray.getInt(3, 0)
        } finally {
            // Recycling in finally returns the typed array even if a read throws.
            typedArray.recycle()
        }
        paint.isAntiAlias = true
        // The color is applied after the resource id is read, so a missing attribute falls back to
        // the divider color.
        updatePaintColor()
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeThickness.toFloat()
        // The interval array is drawn as on then off, so the first entry, dashLength, is the drawn
        // length and dashGap is the space; with 5 and 5 both are equal.
        paint.pathEffect = DashPathEffect(floatArrayOf(dashLength, dashGap), 0F)
    }

    override fun applySkin() {
        if (thunderData != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunderData, false, 4697)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunderData, false, 4697)
            return
        }
        ThunderUtil.canTrace(4697)
        // After the superclass applies the skin, the color resource is resolved again so the line
        // follows the new skin, and the view is then redrawn.
        super.applySkin()
        updatePaintColor()
        invalidate()
    }

    fun setOrientation(orientation: Int) {
        if (thunderData != null) {
            val cs = arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
            if (ThunderUtil.canDrop(arrayOf<Any?>(orientation), cs, this, thunderData, false, 4694)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(orientation), cs, this, thunderData, false, 4694)
                return
            }
        }
        ThunderUtil.canTrace(4694)
        this.orientation = orientation
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (thunderData != null) {
            val cs = arrayOf<Class<*>>(Canvas::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(canvas), cs, this, thunderData, false, 4695)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(canvas), cs, this, thunderData, false, 4695)
                return
            }
        }
        ThunderUtil.canTrace(4695)
        // For a 100 by 9 view with orientation 0, the line runs from (0, 4.5) to (100, 4.5). The
        // stroke is centered on that line, so half its width lies on each side.
        if (orientation == 0) {
            val halfViewHeight = height * 0.5f
            canvas.drawLine(0F, halfViewHeight, width.toFloat(), halfViewHeight, paint)
        } else {
            val halfViewWidth = width * 0.5f
            canvas.drawLine(halfViewWidth, 0F, halfViewWidth, height.toFloat(), paint)
        }
    }

    fun setDashGap(dashGap: Float) {
        if (thunderData != null) {
            val cs = arrayOf<Class<*>>(Float::class.javaPrimitiveType!!)
            if (ThunderUtil.canDrop(arrayOf<Any?>(dashGap), cs, this, thunderData, false, 4692)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(dashGap), cs, this, thunderData, false, 4692)
                return
            }
        }
        ThunderUtil.canTrace(4692)
        this.dashGap = dashGap
        // DashPathEffect has no setters, so a new one is built from the stored length and the new
        // gap.
        paint.pathEffect = DashPathEffect(floatArrayOf(dashLength, this.dashGap), 0F)
        invalidate()
    }

    fun setDashLength(dashLength: Float) {
        if (thunderData != null) {
            val cs = arrayOf<Class<*>>(Float::class.javaPrimitiveType!!)
            if (ThunderUtil.canDrop(arrayOf<Any?>(dashLength), cs, this, thunderData, false, 4693)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(dashLength), cs, this, thunderData, false, 4693)
                return
            }
        }
        ThunderUtil.canTrace(4693)
        this.dashLength = dashLength
        // Mirrors setDashGap: a new effect is built from the new length and the stored gap.
        paint.pathEffect = DashPathEffect(floatArrayOf(this.dashLength, dashGap), 0F)
        invalidate()
    }

    /**
     * Takes a color resource id, not a color value. It is resolved through updatePaintColor, so
     * later skin changes keep applying to it.
     */
    fun setDashLineColor(@ColorRes color: Int) {
        if (thunderData != null) {
            val cs = arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
            if (ThunderUtil.canDrop(arrayOf<Any?>(color), cs, this, thunderData, false, 4689)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(color), cs, this, thunderData, false, 4689)
                return
            }
        }
        ThunderUtil.canTrace(4689)
        dashLineColorRes = color
        updatePaintColor()
        invalidate()
    }

    fun setDashLineColorStr(colorStr: String) {
        if (thunderData != null) {
            val cs = arrayOf<Class<*>>(String::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(colorStr), cs, this, thunderData, false, 4690)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(colorStr), cs, this, thunderData, false, 4690)
                return
            }
        }
        ThunderUtil.canTrace(4690)
        try {
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws on anything
            // else. On failure the error is reported, and the paint color and resource id stay as
            // they were.
            paint.color = Color.parseColor(colorStr)
            // Storing 0 means updatePaintColor's non-zero check finds no resource, so a later
            // applySkin does not paint over the parsed color.
            dashLineColorRes = 0
            invalidate()
        } catch (e: Exception) {
            CrashLogger.reportError(e, false, true)
        }
    }

    override fun setId(id: Int) {
        if (thunderData != null) {
            val cs = arrayOf<Class<*>>(Int::class.javaPrimitiveType!!)
            if (ThunderUtil.canDrop(arrayOf<Any?>(id), cs, this, thunderData, false, 4698)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(id), cs, this, thunderData, false, 4698)
                return
            }
        }
        ThunderUtil.canTrace(4698)
        // The old id is read before super.setId so that ColorHelper.ColorResolver.onIdChanged
        // receives both the previous id and the new one.
        val origId = getId()
        super.setId(id)
        ColorHelper.ColorResolver.onIdChanged(origId, id)
    }

    fun setLineThickness(dashThickness: Float) {
        if (thunderData != null) {
            val cs = arrayOf<Class<*>>(Float::class.javaPrimitiveType!!)
            if (ThunderUtil.canDrop(arrayOf<Any?>(dashThickness), cs, this, thunderData, false, 4691)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(dashThickness), cs, this, thunderData, false, 4691)
                return
            }
        }
        ThunderUtil.canTrace(4691)
        // Besides the stroke, the view's cross-axis size is set to the thickness truncated to an
        // int. For example, 2.7 gives height 2 when horizontal or width 2 when vertical. The
        // length axis gets MATCH_PARENT only when no layout params existed, and orientation should
        // be set first because it picks the axis.
        paint.strokeWidth = dashThickness
        val params: ViewGroup.LayoutParams
        if (layoutParams == null) {
            params = if (orientation == 0) {
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dashThickness.toInt())
            } else {
                ViewGroup.LayoutParams(dashThickness.toInt(), ViewGroup.LayoutParams.MATCH_PARENT)
            }
        } else {
            if (orientation == 0) {
                layoutParams.height = dashThickness.toInt()
            } else {
                layoutParams.width = dashThickness.toInt()
            }
            params = layoutParams
        }
        // Reassigning the params, even the same object, goes through setLayoutParams, which
        // requests a new layout for the changed size.
        layoutParams = params
        invalidate()
    }

    companion object {
        /**
         * Shared by all instances. When it is non-null, ThunderUtil.canDrop is asked before each
         * method body runs.
         */
        @JvmField
        var thunderData: Thunder? = null
    }
}

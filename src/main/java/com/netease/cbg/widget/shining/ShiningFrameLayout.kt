/*
 * Overlays the helper's effect on a frame layout, releasing the helper on detach and exposing it
 * for configuration.
 */
package com.netease.cbg.widget.shining

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import com.netease.cbg.widget.shining.ShiningViewHelper as ShiningFrameHelper

class ShiningFrameLayout : FrameLayout {
    private val shiningHelper = ShiningFrameHelper(this)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        // Clearing the will-not-draw flag lets the framework call draw() on this layout even
        // though it has no content of its own.
        setWillNotDraw(false)
        setBackgroundColor(Color.TRANSPARENT)
    }

    override fun draw(canvas: Canvas) {
        // Overriding draw() rather than onDraw() means super.draw has already painted the
        // children, so the effect lands above them.
        super.draw(canvas)
        shiningHelper.draw(canvas)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        shiningHelper.release()
    }

    fun getShiningViewHelper(): ShiningFrameHelper {
        return shiningHelper
    }
}

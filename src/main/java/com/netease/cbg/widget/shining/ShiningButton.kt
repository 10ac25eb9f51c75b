/*
 * Draws the helper's effect over the normal button rendering by calling it after super.onDraw, and
 * releases the helper when the button leaves its window; getShiningViewHelper exposes the helper
 * so callers can configure it.
 */
package com.netease.cbg.widget.shining

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import com.netease.cbg.widget.shining.ShiningViewHelper as ShiningButtonHelper

class ShiningButton : AppCompatButton {
    /**
     * One helper per button, created with the button itself as its target.
     */
    private var shiningHelper = ShiningButtonHelper(this)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        shiningHelper.release()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        shiningHelper.draw(canvas)
    }

    fun getShiningViewHelper(): ShiningButtonHelper {
        return shiningHelper
    }
}

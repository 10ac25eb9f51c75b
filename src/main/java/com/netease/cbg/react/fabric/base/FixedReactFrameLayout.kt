/*
 * Keeps a FrameLayout's layout current by following every layout request with an immediate measure
 * and layout pass at the view's present size. requestLayout makes the normal framework request and
 * then calls measureAndLayout. measureAndLayout measures with EXACTLY specs built from the current
 * width and height, then lays the view out at its current position. Both methods first offer the
 * call to ThunderUtil: when the companion thunder is set and canDrop accepts, dropVoid runs in
 * place of the body.
 */
package com.netease.cbg.react.fabric.base

import android.content.Context
import android.widget.FrameLayout
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

open class FixedReactFrameLayout(context: Context): FrameLayout(context) {

    /**
     * Shared by all instances; while it is null, every method runs its own body.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    override fun requestLayout() {
        val thunder = com.netease.cbg.react.fabric.base.FixedReactFrameLayout.Companion.thunder
        val id = 9813
        if (thunder != null
            && ThunderUtil.canDrop(
                arrayOfNulls(0),
                null,
                this,
                thunder,
                false,
                id
            )
        ) {
            ThunderUtil.dropVoid(arrayOfNulls(0),
                null, this, com.netease.cbg.react.fabric.base.FixedReactFrameLayout.Companion.thunder, false, id)
            return
        }
        ThunderUtil.canTrace(id)
        super.requestLayout()
        // Called after the superclass request, so the normal request still goes out and the view
        // is also measured and laid out at once.
        measureAndLayout()
    }

    /**
     * 按当前宽高以 EXACTLY 模式重新测量并布局自身
     */
    fun measureAndLayout() {
        val thunder = com.netease.cbg.react.fabric.base.FixedReactFrameLayout.Companion.thunder
        val id = 9814
        if (thunder != null
            && ThunderUtil.canDrop(
                arrayOfNulls(0),
                null,
                this,
                thunder,
                false,
                id
            )
        ) {
            ThunderUtil.dropVoid(arrayOfNulls(0),
                null,
                this,
                com.netease.cbg.react.fabric.base.FixedReactFrameLayout.Companion.thunder,
                false,
                id
            )
            return
        }
        ThunderUtil.canTrace(id)
        // Skips views that have no size yet; a width or height of 0, as before the first layout,
        // leaves the view untouched.
        if (width > 0 && height > 0) {
            val widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
            val heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            measure(widthSpec, heightSpec)
            // Example: left 10, top 20, width 100, height 50, paddings 4 and 6 give the bounds
            // (10, 20, 110, 70).
            layout(left, top, left + width, top + height)
        }
    }
}

/*
 * Forwards taps on a piece of text to an optional click listener. When thunder is non-null and
 * ThunderUtil accepts the call, ThunderUtil handles the tap instead. TextUtil attaches this span
 * across a whole string.
 */
package com.netease.cbg.util

import android.text.style.ClickableSpan
import android.view.View
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

internal class LinkClickableSpan(private val listener: View.OnClickListener?) : ClickableSpan() {
    override fun onClick(widget: View) {
        if (thunder != null) {
            val paramTypes = arrayOf<Class<*>>(View::class.java)
            // If canDrop approves, dropVoid handles the click and returns at once, so the listener
            // is never called.
            if (ThunderUtil.canDrop(arrayOf<Any?>(widget), paramTypes, this, thunder, false, 8897)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(widget), paramTypes, this, thunder, false, 8897)
                return
            }
        }
        // The widget is passed to the listener unchanged.
        listener?.onClick(widget)
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}

/*
 * Reports the start and end of each touch gesture to optional callbacks before the RecyclerView
 * handles the event. When the shared thunder is set and ThunderUtil.canDrop approves, the result
 * of ThunderUtil.drop is returned and neither callback runs. Otherwise a down event fires
 * invokeDown, an up or cancel fires invokeUp, and normal dispatch follows.
 */
package com.netease.cbg.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder

class InvokeTouchRecyclerView : RecyclerView {
    /**
     * Called on each ACTION_DOWN. While it or invokeUp is null, that event passes through without
     * notice.
     */
    var invokeDown: (() -> Unit)? = null
    var invokeUp: (() -> Unit)? = null
    constructor(context: Context, attributeSet: AttributeSet?) : super(
        context, attributeSet
    )

    constructor(context: Context, attributeSet: AttributeSet?, defaultStyle: Int) : super(
        context, attributeSet, defaultStyle
    )

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (thunder != null) {
            val cs = arrayOf<Class<*>>(
                MotionEvent::class.java
            )
            if (ThunderUtil.canDrop(
                    arrayOf<Any>(event),
                    cs,
                    this,
                    thunder,
                    false,
                    4699
                )
            ) {
                return ThunderUtil.drop(
                    arrayOf<Any>(event),
                    cs,
                    this,
                    thunder,
                    false,
                    4699
                ) as Boolean
            }
        }
        ThunderUtil.canTrace(4699)
        // The callbacks run before super.dispatchTouchEvent, so they fire ahead of any child or
        // scroll handling of the same event.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            invokeDown?.invoke()
        } else if (event.actionMasked == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            invokeUp?.invoke()
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * Shared by every instance; while it is null, each method runs its own body.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}

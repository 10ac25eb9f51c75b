/*
 * RecyclerView that turns off swiping on its nearest SwipeLayout ancestor whenever the list itself
 * can scroll horizontally, so the two do not compete for the same drag. dispatchTouchEvent looks
 * up and caches that ancestor, then sets the swipe state on every touch event. Setting
 * canInterceptSwipeLayout to false skips all of this.
 */
package com.netease.cbg.module.collect

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewParent
import androidx.recyclerview.widget.RecyclerView
import com.netease.xyqcbg.widget.SwipeLayout

class RecyclerViewInSwipeLayout : RecyclerView {
    private var swipeLayout: SwipeLayout? = null
    /**
     * 是否拦截swipeLayout的滑动冲突事件
     */
    var canInterceptSwipeLayout: Boolean = true

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    /**
     * Recurses up the parent chain, and the closest SwipeLayout wins. A null result is also
     * stored, so the search runs again on the next event.
     */
    private fun findSwipeLayout(parent: ViewParent?): SwipeLayout? {
        var swipeLayout: SwipeLayout? = null
        if (parent != null) {
            if (parent is SwipeLayout) {
                swipeLayout = parent
            }
            if (swipeLayout == null) {
                swipeLayout = findSwipeLayout(parent.parent)
            }
        }
        this@RecyclerViewInSwipeLayout.swipeLayout = swipeLayout
        return swipeLayout
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (!canInterceptSwipeLayout) {
            return super.dispatchTouchEvent(ev)
        }
        if (swipeLayout == null) {
            swipeLayout = findSwipeLayout(parent)
        }
        // Up, cancel and any other action fall to the else branch, so swiping is switched back on
        // when the gesture ends.
        if (ev?.action == MotionEvent.ACTION_DOWN || ev?.action == MotionEvent.ACTION_MOVE) {
            if (canScrollHorizontally(1) || canScrollHorizontally(-1)) {
                swipeLayout?.setEnableSwipe(false)
            } else {
                swipeLayout?.setEnableSwipe(true)
            }
        } else {
            swipeLayout?.setEnableSwipe(true)
        }
        return super.dispatchTouchEvent(ev)
    }
}

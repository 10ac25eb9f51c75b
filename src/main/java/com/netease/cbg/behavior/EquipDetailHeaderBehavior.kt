/*
 * Controls how an AppBarLayout inside a CoordinatorLayout scrolls, building on BaseBehaviorM. A
 * touch that arrives while a fling is running cancels the fling. Through the
 * shouldBlockNestedScroll flag, it also makes the following nested scroll events swallow all
 * distance until onStopNestedScroll clears both flags. When no drag callback is set, or it returns
 * false, the drag and fling limits are narrowed so the bar moves only by the amount it is taller
 * than its parent. scrollToTop resets visible scrolling descendants and expands the bar.
 */
package com.netease.cbg.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ScrollingView
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.BaseBehaviorM
import com.netease.cbgbase.common.LogHelper

@Keep
class EquipDetailHeaderBehavior : BaseBehaviorM<AppBarLayout> {

    /**
     * Snapshot of isFlinging taken on each intercepted touch event. While true, nested scroll
     * events are consumed instead of moving the bar.
     */
    private var shouldBlockNestedScroll = false
    /**
     * Set by any non-touch nested pre-scroll. Both flags are cleared only in onStopNestedScroll.
     */
    private var isFlinging = false
    /**
     * Decides on each call whether the base offset limits stand. Null counts the same as returning
     * false.
     */
    private var dragCallback: (() -> Boolean)? = null

    constructor() : super()

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * The installed AlwaysDragCallback lets a drag start on the bar every time. The stored lambda
     * only picks the offset limits used in getMaxOffset and getMaxOffsetForFling.
     */
    fun setDragCallback2(callback: () -> Boolean) {
        this.dragCallback = callback
        setDragCallback(AlwaysDragCallback())
    }

    /**
     * Stops the inherited scroller animation if it is still running and removes the pending fling
     * runnable, so the bar halts at its current offset.
     */
    private fun cancelFling(appBarLayout: AppBarLayout) {
        if (scroller != null) {
            if (scroller.computeScrollOffset()) {
                LogHelper.log("jp-", "abortAnimation")
                scroller.abortAnimation()
            }
        }
        if (flingRunnable != null) {
            appBarLayout.removeCallbacks(flingRunnable)
            flingRunnable = null
            LogHelper.log("jp", "flingRunnable cancel")
        }
    }

    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout, child: AppBarLayout, ev: MotionEvent
    ): Boolean {
        // Taken before the down check, so a down that lands during a fling blocks nested scrolling
        // until that nested scroll stops.
        shouldBlockNestedScroll = isFlinging
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            cancelFling(child)
        }
        return super.onInterceptTouchEvent(parent, child, ev)
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout, abl: AppBarLayout, target: View, type: Int
    ) {
        super.onStopNestedScroll(coordinatorLayout, abl, target, type)
        // Resetting here ends the blocking begun in onInterceptTouchEvent.
        shouldBlockNestedScroll = false
        isFlinging = false
        LogHelper.log("jp-", "onStopNestedScroll")
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int,
    ) {
        // Any nested pre-scroll, touch or not, first halts the bar's own fling.
        cancelFling(child)
        if (type == ViewCompat.TYPE_NON_TOUCH && topAndBottomOffset == 0) {
            // 惯性滚动且偏移为 0 时结束非触摸嵌套滚动
            ViewCompat.stopNestedScroll(target, type)
        }
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            isFlinging = true
        }
        // While blocked, the whole dx and dy are reported as consumed so the target does not move
        // either, and the target's non-touch scroll is stopped.
        if (!shouldBlockNestedScroll) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        } else {
            LogHelper.log("jp-", "onNestedPreScroll shouldBlockNestedScroll true")
            consumed[0] = dx
            consumed[1] = dy
            // 消耗全部滚动距离并结束非触摸嵌套滚动
            ViewCompat.stopNestedScroll(target, ViewCompat.TYPE_NON_TOUCH)
        }
    }

    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
    ) {
        // While blocked, leftover distance is dropped instead of being passed to the base
        // behavior.
        if (!shouldBlockNestedScroll) {
            super.onNestedScroll(
                coordinatorLayout,
                child,
                target,
                dxConsumed,
                dyConsumed,
                dxUnconsumed,
                dyUnconsumed,
                type
            )
        }
    }

    override fun getMaxDragOffset(view: AppBarLayout): Int {
        return getMaxOffset(view, super.getMaxDragOffset(view))
    }

    override fun getScrollRangeForDragFling(view: AppBarLayout): Int {
        return getMaxOffsetForFling(view, super.getScrollRangeForDragFling(view))
    }

    private class AlwaysDragCallback : BaseBehaviorM.BaseDragCallback<AppBarLayout>() {
        override fun canDrag(view: AppBarLayout): Boolean {
            return true
        }
    }

    /**
     * Example: a bar 2400 px tall in a 2000 px parent gives -400, so a drag can move the bar up by
     * 400. A bar 1800 px tall gives 0, so it cannot be dragged. A callback returning true keeps
     * the base value.
     */
    private fun getMaxOffset(appBarLayout: AppBarLayout, offset: Int): Int {
        var maxOffset = offset
        val parent = appBarLayout.parent
        if (parent is CoordinatorLayout) {
            if (dragCallback?.invoke() != true) {
                if (appBarLayout.height >= parent.height) {
                    maxOffset = parent.height - appBarLayout.height
                } else {
                    maxOffset = 0
                }
            }
        }
        return maxOffset
    }

    /**
     * Same case split as getMaxOffset with the sign flipped: the 2400 px bar in a 2000 px parent
     * gives a fling range of 400.
     */
    private fun getMaxOffsetForFling(appBarLayout: AppBarLayout, maxOffset: Int): Int {
        var currentMaxOffset = maxOffset
        val parent = appBarLayout.parent
        if (parent is CoordinatorLayout) {
            if (dragCallback?.invoke() != true) {
                if (appBarLayout.height >= parent.height) {
                    currentMaxOffset = appBarLayout.height - parent.height
                } else {
                    currentMaxOffset = 0
                }
            }
        }
        return currentMaxOffset
    }

    fun scrollToTop(coordinatorLayout: CoordinatorLayout, appBarLayout: AppBarLayout) {
        // Only the coordinator's child at index 1 is searched for scrolling views.
        val view = coordinatorLayout.getChildAt(1)
        val findScrollingView = findScrollingView(view)
        for (scrollingView in findScrollingView) {
            if (scrollingView is RecyclerView) {
                scrollingView.scrollToPosition(0)
            } else if (scrollingView is NestedScrollView) {
                scrollingView.fullScroll(View.FOCUS_UP)
            }
        }

        // The bar is expanded only if its behavior is this type and it is currently offset.
        val appBarBehavior = getAppBarBehavior(appBarLayout)
        if (appBarBehavior != null && appBarBehavior.topAndBottomOffset != 0) {
            appBarLayout.setExpanded(true)
        }
    }

    private fun findScrollingView(view: View): List<View> {
        val resultViews: MutableList<View> = mutableListOf()
        // A visible scrolling view is returned without searching its children. A hidden one that
        // is also a ViewGroup is still searched through.
        if (view is ScrollingView && view.visibility == View.VISIBLE) {
            resultViews.add(view)
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val childView = view.getChildAt(i)
                val nestedScrollable = findScrollingView(childView)
                if (nestedScrollable.isNotEmpty()) {
                    resultViews.addAll(nestedScrollable)
                }
            }
        }
        return resultViews
    }

    companion object {
        @JvmStatic
        fun getAppBarBehavior(appBarLayout: AppBarLayout): EquipDetailHeaderBehavior? {
            // Throws ClassCastException if the bar's layout params are not CoordinatorLayout ones
            // or its behavior is another type. Returns null when no behavior is set.
            val layoutParams = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
            return layoutParams.behavior as EquipDetailHeaderBehavior?
        }
    }
}

/*
 * Turns a RecyclerView into a paged video feed on top of LinearLayoutManager: a PagerSnapHelper
 * snaps one page at a time, and page events go to pageListener. Child attach and detach callbacks
 * report pages as they appear and leave. When scrolling stops, the snapped view decides the
 * selected page. In a vertical feed with several items, position 0 is kept out of the snap
 * callbacks. onAttachedToWindow registers the child listener, so no page events arrive before it
 * runs.
 */
package com.netease.cbg.module.video.feed

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbgbase.common.Logger

class VideoFeedLayoutManager(context: Context, orientation: Int, private val hasMultiItem: Boolean) : LinearLayoutManager(context, orientation, false) {
    private var recyclerView: RecyclerView? = null
    /**
     * Last dx or dy passed to the scroll methods. Its sign is read as the direction, and zero
     * counts as forward, so the direction is forward until the first scroll.
     */
    private var scrollDelta = 0
    private val snapHelper = PagerSnapHelper()

    /**
     * -1 means no page has been chosen yet. It becomes 0 when the first page attaches alone, or
     * the snapped position once scrolling goes idle.
     */
    private var currentPosition = -1;
    var pageListener: PageListener? = null

    private fun describeOrientation():String{
        return if(orientation == VERTICAL) "竖向" else "横向"
    }

    override fun onAttachedToWindow(view: RecyclerView?) {
        Logger.debug("dttt ${describeOrientation()}", "onAttachedToWindow: childCount = ${view?.childCount}")
        super.onAttachedToWindow(view)
        recyclerView = view
        // attachToRecyclerView throws if a different fling listener is already set, so the helper
        // is only attached when none is present.
        if (view?.onFlingListener == null) {
            snapHelper.attachToRecyclerView(view)
        }
        view?.addOnChildAttachStateChangeListener(attachListener)
        // Children already laid out before this attach never reach the child listener, so for
        // horizontal feeds the first child is replayed and the current page is announced. With one
        // item at position 0, this gives onFirstPageAttached, onPageSettled(0), then
        // onPageSelected(0, true, true).
        if (orientation == HORIZONTAL && (view?.childCount ?: 0) > 0 && view != null) {
            val childAt = view.getChildAt(0)
            if (childAt != null) {
                attachListener.onChildViewAttachedToWindow(childAt)
                pageListener?.onPageSelected(currentPosition, currentPosition == itemCount - 1, scrollDelta >= 0)
            }
        }
    }

    override fun onDetachedFromWindow(view: RecyclerView?, recycler: RecyclerView.Recycler?) {
        Logger.debug("dttt ${describeOrientation()}", "onDetachedFromWindow: ")
        super.onDetachedFromWindow(view, recycler)
        view?.removeOnChildAttachStateChangeListener(attachListener)
    }

    private val attachListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            val position = getPosition(view)
            Logger.debug("dttt ${describeOrientation()}", "onChildViewAttachedToWindow:$position, childCount = $childCount")
            // orientation here is the constructor parameter
            Logger.info( "VideoFeedLayoutManager", "$orientation onChildViewAttachedToWindow:$position")
            if (isSnapEligible(hasMultiItem, orientation, position)) {
                // Only the initial layout, with a single child at position 0, passes here. A
                // multi-item feed fires onFirstPageAttached once, while currentPosition is still
                // -1. A single-item feed fires it on every such attach.
                if (childCount == 1 && position == 0) {
                    if (!hasMultiItem || currentPosition == -1) {
                        currentPosition = 0
                        pageListener?.onFirstPageAttached()
                    }
                    pageListener?.onPageSettled(currentPosition)
                }
                pageListener?.onPageViewAttached(position, view)
            }
        }

        override fun onChildViewDetachedFromWindow(view: View) {
            Logger.debug("dttt ${describeOrientation()}", "onChildViewDetachedFromWindow:${getPosition(view)},currentPagePosition:$currentPosition")
            Logger.info( "VideoFeedLayoutManager", "onChildViewDetachedFromWindow:${getPosition(view)},currentPagePosition:$currentPosition")
            val pageEndPosition = getPosition(view)
            // Direction comes from the last scroll delta, not from comparing the detached position
            // with currentPosition.
            if (scrollDelta >= 0) {
                pageListener?.onPageDetached(true, pageEndPosition)
            } else {
                pageListener?.onPageDetached(false, pageEndPosition)
            }
        }
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            Logger.debug("dttt ${describeOrientation()}", "onScrollStateChanged: ")
            // If no child can be snapped, for example in an empty list, nothing is reported.
            val findSnapView = snapHelper.findSnapView(this@VideoFeedLayoutManager) ?: return
            val positionAfterScroll = getPosition(findSnapView)
            // onPageSelected fires only when the snapped position changes, while onPageSettled
            // fires on every idle. In a vertical multi-item feed, snapping back to 0 updates
            // currentPosition but fires neither callback.
            if (currentPosition != positionAfterScroll) {
                currentPosition = positionAfterScroll
                if (isSnapEligible(hasMultiItem, orientation, positionAfterScroll)) {
                    pageListener?.onPageSelected(currentPosition, currentPosition == itemCount - 1, scrollDelta >= 0)
                }
            }
            if (isSnapEligible(hasMultiItem, orientation, positionAfterScroll)) {
                pageListener?.onPageSettled(currentPosition)
            }
        }
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // The delta is recorded before super consumes it. The requested value is stored even if
        // the layout scrolls less.
        scrollDelta = dx
        return super.scrollHorizontallyBy(dx, recycler, state)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        scrollDelta = dy
        return super.scrollVerticallyBy(dy, recycler, state)
    }

    /**
     * snap生效的规则
     * 1、横向滚动的时候生效
     * 2、竖向滚动时，在第一个之后的位置生效；只有单个视频时第一个也生效
     */
    private fun isSnapEligible(hasMultiItem: Boolean, orientation: Int, position: Int): Boolean {
        return orientation == HORIZONTAL || (orientation == VERTICAL && (position > 0 || !hasMultiItem))
    }
}

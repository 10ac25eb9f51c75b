/*
 * Tracks which of a set of registered item views sits on an anchor line near the top of this
 * ScrollView, and scrolls to a chosen item. Callers register item views with addIndexItemView, and
 * onLayout sorts them by on-screen Y. Each scroll callback then runs updateSelectedIndex, which
 * compares every item's screen Y with the anchor in indexScrollViewInfo and tells
 * onViewIndexChangeListener the resulting index, but only when it changes. The anchor is the
 * view's own screen Y plus scrollOffset, and onSizeChanged and setScrollOffset recompute it.
 * scrollToView adds the same scrollOffset to its target distance, so an item scrolled to is aimed
 * at that anchor line.
 */
package com.netease.cbg.module.filterindex

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.common.Logger
import kotlin.math.max

class IndexScrollView(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {

    /**
     * Receives an index into indexItemViews in its sorted screen order, and whether scrollY has
     * reached the maximum from getMaxScrollY.
     */
    interface OnViewIndexChangeListener {
        fun onViewIndexChanged(position: Int, atB: Boolean)
    }

    /**
     * Holds a view's on-screen position as reported by getLocationOnScreen; y is mutable so the
     * anchor copy can be shifted by scrollOffset. A null view with y set to Int.MIN_VALUE or
     * Int.MAX_VALUE acts as a "nothing found yet" marker in updateSelectedIndex.
     */
    class IndexViewInformation(
        val view: View?,
        val x: Int,
        private var y: Int
    ) {
        fun setY(y: Int) {
            this.y = y
        }

        fun getY() = this.y
        /**
         * Two instances are equal when view, x and y all match, unless the Thunder check supplies
         * the answer first.
         */
        override fun equals(other: Any?): Boolean {
            if (thunder != null) {
                val types = arrayOf<Class<*>?>(Any::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(other), types, this, thunder, false, 7216)) {
                    return ThunderUtil.drop(arrayOf<Any?>(other), types, this, thunder, false, 7216) as Boolean
                }
            }
            ThunderUtil.canTrace(7216)

            if (this === other) return true
            if (other !is IndexViewInformation) return false

            if (view != other.view) return false
            if (x != other.x) return false
            if (y != other.y) return false

            return true
        }

        override fun hashCode(): Int {
            if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 7215)) {
                return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 7215) as Int
            }
            ThunderUtil.canTrace(7215)

            // Combines the same three fields as equals using the usual multiplier of 31; a null
            // view contributes 0.
            var result = view?.hashCode() ?: 0
            result = 31 * result + x
            result = 31 * result + y
            return result
        }

        override fun toString(): String {
            return "IndexViewInformation(view=$view, x=$x, y=$y)"
        }


        /**
         * When non-null, equals and hashCode first ask ThunderUtil.canDrop and, if it agrees,
         * return ThunderUtil.drop's result instead of running their own body.
         */
        companion object {
            @JvmField
            var thunder: Thunder? = null
        }

    }

    /**
     * -1 means not computed yet; onLayout and onSizeChanged reset it because the maximum depends
     * on both the child's height and this view's height.
     */
    private var cachedMaxScrollY = -1
    /**
     * Starts at -1 so the first computed index, which is never -1, is always reported.
     */
    private var lastReportedIndex = -1
    /**
     * Reported indices and the positions accepted by scrollToIndex refer to this list. onLayout
     * re-sorts it by screen Y, so insertion order only holds until the next layout.
     */
    val indexItemViews = mutableListOf<View>()
    /**
     * It must be assigned by onSizeChanged or setScrollOffset before updateSelectedIndex first
     * runs, since that method reads it.
     */
    private lateinit var indexScrollViewInfo: IndexViewInformation
    var onViewIndexChangeListener: OnViewIndexChangeListener? = null

    // 滚动到底部时是否固定选中最后一项
    var fixBottom = false

    /**
     * Distance below the view's top where the anchor line sits; scrollToView also adds it to its
     * target distance.
     */
    private var scrollOffset: Int = 0

    // 设置定位时距顶部的偏移
    fun setScrollOffset(offset: Int) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(offset), types, this, thunder, false, 7205)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(offset), types, this, thunder, false, 7205)
                return
            }
        }
        ThunderUtil.canTrace(7205)

        // Recomputes the anchor from the current screen position right away, so the new offset
        // applies without waiting for a size change.
        scrollOffset = offset
        indexScrollViewInfo = getViewInfo(this).apply {
            setY(getY() + scrollOffset)
        }
    }


    /**
     * When non-null, each method of this view first asks ThunderUtil.canDrop and, if it agrees,
     * hands the call to ThunderUtil.drop or dropVoid and skips its own body; otherwise
     * ThunderUtil.canTrace runs and the body follows.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    /**
     * Chooses the item nearest the anchor from above: among items whose screen Y is at or above
     * the anchor, it keeps the one with the smallest gap, and it tracks the nearest item below in
     * bottomView. Example: an anchor of 300 (view top 200, scrollOffset 100) with items at 50, 280
     * and 450 gives gaps of 250 and 20 above, so index 1 is chosen.
     */
    private fun updateSelectedIndex() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 7210)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 7210)
            return
        }
        ThunderUtil.canTrace(7210)
        // With no items there is nothing to report, and lastReportedIndex keeps its value.
        if (indexItemViews.isEmpty()) return
        val atBottom = scrollY == getMaxScrollY()
        // The Int.MIN_VALUE and Int.MAX_VALUE markers let the first real candidate on each side
        // always win; index -1 records that no item at or above the anchor has been found yet.
        var upView = Pair(IndexViewInformation(null, 0, Int.MIN_VALUE), -1)
        var bottomView = IndexViewInformation(null, 0, Int.MAX_VALUE)
        indexItemViews.forEachIndexed { index, view ->
            val viewInfo = getViewInfo(view)
            if (indexScrollViewInfo.getY() >= viewInfo.getY()) {
                // Gaps are computed in Long because subtracting the Int.MIN_VALUE marker from a
                // positive anchor would overflow Int. Testing equality against minOf lets an equal
                // gap replace the current pick, so among items at the same Y the later one in the
                // list wins.
                if (indexScrollViewInfo.getY().toLong() - viewInfo.getY() == minOf(
                        indexScrollViewInfo.getY().toLong() - viewInfo.getY(),
                        indexScrollViewInfo.getY().toLong() - upView.first.getY()
                    )
                ) {
                    upView = Pair(viewInfo, index)
                }
            } else {
                // Applies the same nearest-wins test to items below the anchor, again in Long so
                // the Int.MAX_VALUE marker cannot overflow.
                if (viewInfo.getY().toLong() - indexScrollViewInfo.getY() == minOf(
                        viewInfo.getY().toLong() - indexScrollViewInfo.getY(),
                        bottomView.getY().toLong() - indexScrollViewInfo.getY()
                    )
                ) {
                    bottomView = viewInfo
                }
            }
        }
        // When every item is still below the anchor, the first item is chosen; otherwise the
        // nearest item at or above the anchor is.
        val realView = if (upView.first.view == null && upView.second == -1)
            0
        else if (bottomView.view == null && upView.second == -1)
            indexItemViews.size - 1
        else
            upView.second
        // With fixBottom set, reaching the end of the scroll range selects the last item even if
        // that item never reaches the anchor line.
        val position = if (atBottom && fixBottom) {
            indexItemViews.size - 1
        } else {
            realView
        }
        // Only changes are reported, so scrolling within one item's range does not repeat the
        // callback.
        if (lastReportedIndex != position) {
            lastReportedIndex = position
            onViewIndexChangeListener?.onViewIndexChanged(position, atBottom)
        }
    }

    /**
     * The maximum scrollY is the first child's height plus its vertical margins, minus this view's
     * height inside its padding, floored at 0. Example: a 2000 px child with no margins in an 800
     * px view with no padding gives 1200; a child shorter than the view gives 0.
     */
    private fun getMaxScrollY(): Int {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 7201)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 7201) as Int
        }
        ThunderUtil.canTrace(7201)

        if (cachedMaxScrollY != -1) return cachedMaxScrollY
        // -1 is returned without being cached, so the next call tries again.
        if (childCount == 0) return -1
        val childView = getChildAt(0)
        // The cast throws ClassCastException if the child's layout params are not
        // FrameLayout.LayoutParams.
        val layoutParams = childView.layoutParams as FrameLayout.LayoutParams
        cachedMaxScrollY = max(
            0,
            (childView.height + layoutParams.topMargin + layoutParams.bottomMargin) -
                    (height - paddingTop - paddingBottom),
        )
        return cachedMaxScrollY
    }

    /**
     * Screen coordinates let item views nested at any depth inside the content be compared
     * directly with this view's own position.
     */
    private fun getViewInfo(view: View): IndexViewInformation {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(View::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(view), types, this, thunder, false, 7209)) {
                return ThunderUtil.drop(arrayOf<Any?>(view), types, this, thunder, false, 7209) as IndexViewInformation
            }
        }
        ThunderUtil.canTrace(7209)

        val absPoint = IntArray(2)
        view.getLocationOnScreen(absPoint)
        return IndexViewInformation(view, absPoint[0], absPoint[1])
    }

    fun addIndexItemView(view: View) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(View::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(view), types, this, thunder, false, 7202)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(view), types, this, thunder, false, 7202)
                return
            }
        }
        ThunderUtil.canTrace(7202)
        // Duplicates are not checked, so adding the same view twice gives it two indices.
        indexItemViews.add(view)
    }

    fun clearIndexItemViews() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 7200)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 7200)
            return
        }
        ThunderUtil.canTrace(7200)
        indexItemViews.clear()
    }

    fun scrollToView(view: View?, offset: Int) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(View::class.java, Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(view, offset), types, this, thunder, false, 7204)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(view, offset), types, this, thunder, false, 7204)
                return
            }
        }
        ThunderUtil.canTrace(7204)
        if (view == null) return
        val selfAbsPoint = IntArray(2)
        getLocationOnScreen(selfAbsPoint)
        val targetPoint = IntArray(2)
        view.getLocationOnScreen(targetPoint)
        // This is the current on-screen distance from this view's top to the target's top.
        val scrollY = targetPoint[1] - selfAbsPoint[1]
        // Example: a view top of 200, a target top of 900, offset 0 and scrollOffset 100 give 600
        // px of scroll, which leaves the target 100 px below the top, on the anchor line.
        val offsetScrollY = scrollY - (offset + scrollOffset)
        // Returns when the target already sits at the requested distance below the top.
        if (offsetScrollY == 0) return
        smoothScrollBy(0, offsetScrollY)
    }

    @SuppressLint("CatchBlockNoDeal")
    fun scrollToIndexWithOffset(pos: Int, offset: Int = 0) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(pos, offset), types, this, thunder, false, 7203)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(pos, offset), types, this, thunder, false, 7203)
                return
            }
        }
        ThunderUtil.canTrace(7203)
        // Positions out of range are ignored, and with an empty list that covers every position.
        if (pos !in indexItemViews.indices) return
        // Any exception from the scroll is logged and swallowed rather than passed to the caller.
        try {
            scrollToView(indexItemViews[pos], offset)
        } catch (e: Exception) {
            Logger.w("scroll view error~")
        }
    }

    @SuppressLint("CatchBlockNoDeal")
    fun scrollToIndex(pos: Int) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(pos), types, this, thunder, false, 7211)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(pos), types, this, thunder, false, 7211)
                return
            }
        }
        ThunderUtil.canTrace(7211)
        // Passes offset 0, so the item is aimed at scrollOffset below the top.
        scrollToIndexWithOffset(pos)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType
            )
            if (ThunderUtil.canDrop(arrayOf<Any?>(changed, l, t, r, b), types, this, thunder, false, 7207)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(changed, l, t, r, b), types, this, thunder, false, 7207)
                return
            }
        }
        ThunderUtil.canTrace(7207)

        super.onLayout(changed, l, t, r, b)
        // A new layout can change the content height, so the cached maximum is dropped.
        cachedMaxScrollY = -1
        if (indexItemViews.size > 1) {
            // Keeps the list in top-to-bottom screen order, using screen Y at layout time;
            // updateSelectedIndex and the reported indices depend on this order.
            indexItemViews.sortBy { getViewInfo(it).getY() }
        }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType
            )
            if (ThunderUtil.canDrop(arrayOf<Any?>(l, t, oldl, oldt), types, this, thunder, false, 7206)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(l, t, oldl, oldt), types, this, thunder, false, 7206)
                return
            }
        }
        ThunderUtil.canTrace(7206)

        super.onScrollChanged(l, t, oldl, oldt)
        // Runs on every scroll change, including those made by smoothScrollBy, so the listener
        // also follows scrollToView.
        updateSelectedIndex()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType
            )
            if (ThunderUtil.canDrop(arrayOf<Any?>(w, h, oldw, oldh), types, this, thunder, false, 7208)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(w, h, oldw, oldh), types, this, thunder, false, 7208)
                return
            }
        }
        ThunderUtil.canTrace(7208)

        super.onSizeChanged(w, h, oldw, oldh)
        // A new height changes the scroll range, so the cache is cleared and the anchor is
        // recomputed from the new screen position plus scrollOffset.
        cachedMaxScrollY = -1
        indexScrollViewInfo = getViewInfo(this).apply {
            setY(getY() + scrollOffset)
        }
    }
}

/*
 * Shows a horizontally scrolling row of tab views built from a ViewPager, a ViewPager2 or a
 * standalone tab data adapter, checked in that order, and draws an indicator under the chosen tab.
 * notifyDataSetChanged rebuilds the tabs from the page titles through tabCreator. Page-scroll
 * callbacks and tab clicks lead to scrollToPositionWithOffset. That call stores currentPosition
 * and currentPositionOffset, sets each tab's chosen ratio, scrolls the strip, and invalidates so
 * onDraw can place the indicator between two tabs. If the container has not been laid out yet, the
 * update waits for the next layout change.
 */
package com.netease.cc.cui.slidingbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

import com.netease.cc.cui.extension.getDp
import com.netease.cc.cui.utils.doOnceOnPreDraw

class CInnerSlidingTabStrip @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    /**
     * currentPosition and currentPositionOffset hold the last valid page position; the offset
     * stays in [0, 1).
     */
    internal var currentPosition = 0
    private var currentPositionOffset = 0F
    private val INITIAL_SCORLL_X = -1
    /**
     * The -1 sentinel can never match a real target, since targets are clamped to 0 or more, so
     * the first update after a rebuild always calls scrollTo.
     */
    private var lastScrollX = INITIAL_SCORLL_X

    /**
     * Cached at rebuild from the item count. Validity checks use it instead of the container's
     * child count.
     */
    private var tabCount = 0

    private val tabsContainer: LinearLayout
    private val indicatorRectPaint: Paint

    internal var tabFirstPaddingLeft = 0
    internal var tabPaddingLeft = 0
    internal var tabPaddingTop = 0
    internal var tabPaddingRight = 0
    internal var tabPaddingBottom = 0

    private var needMatchParent = false

    internal var smoothScroll = false

    /**
     * Pixels left of the chosen tab kept in view when scrolling. For example, with 50 the tab's
     * left edge ends up 50px from the strip's left edge.
     */
    internal var tabScrollOffset: Int = 0

    internal var onTabClickListener: CSlidingTabStrip.OnTabClickListener? = null

    internal var onTabScrollChangeListener: CSlidingTabStrip.OnTabScrollChangeListener? = null

    internal var viewPager: ViewPager? = null
        set(value) {
            // A null value is ignored, so the pager cannot be cleared this way. Each assignment
            // registers another listener.
            if (value != null) {
                field = value
                value.addOnPageChangeListener(InternalOnPageChangeListener())
                notifyDataSetChanged(false)
            }
        }

    internal var viewPager2: ViewPager2? = null
        set(value) {
            if (value != null) {
                field = value
                value.registerOnPageChangeCallback(InternalOnPageChangeCallback())
                notifyDataSetChanged(false)
            }
        }

    internal var tabAlignment = 0
        set(value) {
            field = value
            when (value) {
                0 -> tabsContainer.gravity = Gravity.START
                1 -> tabsContainer.gravity = Gravity.CENTER_HORIZONTAL
                // Width weight 1 goes on the shared params given to tabs added later by addTab, so
                // tabs share the spare width.
                2 -> {
                    tabsContainer.gravity = Gravity.CENTER_HORIZONTAL
                    // 此模式下标签铺满布局
                    tabLayoutParams.weight = 1f
                }
                else -> {

                }
            }
        }

    internal var tabDataAdapter: CTabDataAdapter? = null
        set(value) {
            if (value != null) {
                field = value
                notifyDataSetChanged(false)
            }
        }

    internal var tabCreator: CTabCreator = CTitleTabCreator()
        set(value) {
            field = value
            notifyDataSetChanged(false)
        }

    /**
     * One params object is passed to every tab: wrap width, parent height.
     */
    private var tabLayoutParams = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT
    )

    internal var tabIndicatorDrawer: CTabIndicatorDrawer = CSimpleTabIndicatorDrawer(
        indicatorColor = 0xFF0093FB.toInt(),
        indicatorWidth = 19.getDp(),
        indicatorHeight = 4.getDp()
    )

    internal var showIndicator = true

    init {
        // Fill viewport stretches the container to at least the visible width, so gravity and
        // weight take effect. A ViewGroup skips onDraw unless willNotDraw is false.
        isFillViewport = true
        setWillNotDraw(false)
        overScrollMode = OVER_SCROLL_NEVER

        tabsContainer = LinearLayout(context)
        tabsContainer.orientation = LinearLayout.HORIZONTAL
        tabsContainer.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        )
        addView(tabsContainer)

        indicatorRectPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }

    }

    private fun addTab(position: Int, title: CharSequence?) {
        // Tabs are added in order, so position equals childCount. If a title is null or the
        // creator returns null, every later tab is skipped too. For example, titles [A, null, C]
        // give one child, and 2 > 1 rejects C.
        if (position > tabsContainer.childCount || title == null) {
            return
        }

        val tab = tabCreator.createTabView(context, position, title) ?: return
        tabCreator.bindTabTitle(tab, position, title)
        tab.setOnClickListener { v ->
            onTabClickListener?.onClick(v, position, title.toString(), getExtraData(position))
            // setCurrentItem returns Unit, so the elvis reaches scrollToTab only when both pagers
            // are null.
            viewPager?.setCurrentItem(position, smoothScroll) ?: viewPager2?.setCurrentItem(position, smoothScroll)
            ?: scrollToTab(position)
        }
        // Only the first tab gets tabFirstPaddingLeft.
        tab.setPadding(
            if (position == 0) tabFirstPaddingLeft else tabPaddingLeft, tabPaddingTop, tabPaddingRight, tabPaddingBottom
        )

        tabsContainer.addView(tab, position, tabLayoutParams)
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (positionValid(currentPosition, currentPositionOffset) && showIndicator) {
            drawIndicator(canvas)
        }
    }

    /**
     * The indicator's centre is interpolated between the current tab and the next. Take tab0 at
     * 0..100, tab1 at 100..180 and offset 0.5: left = 50, right = 100 + 80*0.5 = 140, centre = 95
     * + paddingLeft. It is drawn at the bottom edge, above paddingBottom.
     */
    private fun drawIndicator(canvas: Canvas) {
        var left = getIndicatorAlignLeft(currentPosition)
        var right = getIndicatorAlignRight(currentPosition)

        if (currentPositionOffset > 0 && currentPosition < tabCount - 1) {
            val nextLeft = getIndicatorAlignLeft(currentPosition + 1)
            val nextRight = getIndicatorAlignRight(currentPosition + 1)
            // 左边缘移向当前标签右边缘，右边缘在下一个标签内移动
            left += (right - left) * currentPositionOffset
            right = nextLeft + (nextRight - nextLeft) * currentPositionOffset
        }

        val centerX = (left + right) / 2 + paddingLeft
        tabIndicatorDrawer.draw(
            canvas = canvas, indicatorRectPaint = indicatorRectPaint, centerX = centerX, centerY = measuredHeight.toFloat() - paddingBottom
        )
    }

    /**
     * The first tab's extra left padding is treated like normal padding. For example, with first
     * padding 20 and normal padding 12, the left edge moves right by 8.
     */
    private fun getIndicatorAlignLeft(position: Int): Float {
        val tabView = getTab(position)!!
        var left = tabView.left.toFloat()
        if (position == 0) {
            left += tabFirstPaddingLeft - tabPaddingLeft
        }
        return left
    }

    private fun getIndicatorAlignRight(position: Int): Float {
        val tabView = getTab(position)!!
        return tabView.right.toFloat()
    }

    private fun getItemCount(): Int {
        // An attached pager whose adapter is null falls through to the next source.
        return viewPager?.adapter?.count ?: viewPager2?.adapter?.itemCount ?: tabDataAdapter?.count ?: 0
    }

    private inner class InternalOnPageChangeListener : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            scrollToPositionWithOffset(position, positionOffset)
        }
    }

    private inner class InternalOnPageChangeCallback : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            scrollToPositionWithOffset(position, positionOffset)
        }
    }

    private fun positionChange(position: Int, positionOffset: Float): Boolean {
        return positionValid(position, positionOffset) && (position != currentPosition || positionOffset != currentPositionOffset)
    }

    /**
     * The position must be below tabCount, and the offset must be at least 0 and below 1.
     */
    private fun positionValid(position: Int, positionOffset: Float): Boolean {
        return position in 0 until tabCount && positionOffset >= 0 && positionOffset < 1
    }

    internal fun scrollToPositionWithOffset(position: Int, positionOffset: Float) {
        // All-zero bounds mean the container is not laid out yet, so tab bounds would be useless.
        // The update runs after the next layout of this view.
        if (tabsContainer.left == 0 && tabsContainer.right == 0 && tabsContainer.top == 0 && tabsContainer.bottom == 0) {
            addOnLayoutChangeListenerOnce {
                updateTabChosenStyle(position, positionOffset)
            }
        } else {
            updateTabChosenStyle(position, positionOffset)
        }
    }

    /**
     * The parameters shadow the fields, so the fields are set through this.
     */
    private fun updateTabChosenStyle(currentPosition: Int, currentPositionOffset: Float) {
        if (!positionValid(currentPosition, currentPositionOffset)) {
            return
        }

        this.currentPosition = currentPosition
        this.currentPositionOffset = currentPositionOffset
        // Mid-swipe, the current tab's ratio falls as the next tab's rises. At offset 0.3 the
        // current tab gets 0.7 and the next gets 0.3. At offset 0 every tab is reset to chosen or
        // not chosen.
        if (currentPositionOffset > 0) {
            changeTabStatus(currentPosition, 1 - currentPositionOffset, CSlidingTabStatus.LEFT_NORMAL_RIGHT_CHOOSE)
            changeTabStatus(currentPosition + 1, currentPositionOffset, CSlidingTabStatus.LEFT_CHOOSE_RIGHT_NORMAL)
        } else {
            updateTabChosenStyle()
        }

        val tabView = getTab(currentPosition)
        if (tabView != null) {
            // Example: left 300, width 100, offset 0.25, tabScrollOffset 50 gives 300 + 25 - 50 =
            // 275. Negative results clamp to 0, and an unchanged target skips scrollTo.
            val newScrollX: Int = tabView.left + (currentPositionOffset * tabView.width).toInt() - tabScrollOffset
            val realNewScrollX = newScrollX.coerceAtLeast(0)
            if (realNewScrollX != lastScrollX) {
                lastScrollX = realNewScrollX
                scrollTo(realNewScrollX, 0)
            }
            invalidate()
        }
    }

    private fun addOnLayoutChangeListenerOnce(callback: () -> Unit) {
        addOnLayoutChangeListener(object : OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // The listener removes itself before running the callback, so it fires only once.
                removeOnLayoutChangeListener(this)
                callback.invoke()
            }
        })
    }

    private fun updateTabChosenStyle() {
        // A stale position past the children falls back to 0. Then each tab gets ratio 1 if
        // chosen, otherwise 0.
        if (currentPosition >= tabsContainer.childCount) {
            currentPosition = 0
        }

        val childCount: Int = tabsContainer.childCount
        for (i in 0 until childCount) {
            changeTabStatus(i, if (i == currentPosition) 1f else 0f, CSlidingTabStatus.LEFT_CHOOSE_RIGHT_NORMAL)
        }
    }

    internal fun containerNeedMatchParent(needMatchParent: Boolean) {
        // Passing false leaves an earlier true in place. Reassigning layoutParams sends the params
        // through the override below.
        if (needMatchParent) {
            this.needMatchParent = true
            layoutParams = layoutParams
        }
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        // Forces parent height whenever the flag is set, whatever height the caller asked for.
        if (needMatchParent && params != null) {
            params.height = LayoutParams.MATCH_PARENT
        }
        super.setLayoutParams(params)
    }

    internal fun getTab(position: Int): View? {
        return tabsContainer.getChildAt(position)
    }

    internal fun getContentWidth(): Int {
        // Measuring with UNSPECIFIED in both directions gives the tabs' natural total width, even
        // when it is wider than this view.
        tabsContainer.measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        return tabsContainer.measuredWidth
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)

        // Only horizontal changes are reported.
        if (l != oldl) {
            onTabScrollChangeListener?.onScrollChange(this, l, oldl)
        }
    }

    fun getPageTitle(position: Int): CharSequence? {
        viewPager?.adapter?.let { return it.getPageTitle(position) }
        // A ViewPager2 adapter supplies titles only if it implements CTabTitleAdapter; otherwise
        // the result is null.
        viewPager2?.adapter?.let { return if (it is CTabTitleAdapter) it.getPageTitle(position) else null }
        return tabDataAdapter?.getPageTitle(position)
    }

    fun getExtraData(position: Int): Any? {
        // Extra data exists only when the active source implements CTabExtraDataAdapter.
        viewPager?.adapter?.let { return if (it is CTabExtraDataAdapter) it.getExtraData(position) else null }
        viewPager2?.adapter?.let { return if (it is CTabExtraDataAdapter) it.getExtraData(position) else null }
        return tabDataAdapter?.run { if (this is CTabExtraDataAdapter) getExtraData(position) else null }
    }

    internal fun scrollToTab(position: Int) {
        // Without a pager, only a tab data adapter moves the selection directly, at offset 0.
        viewPager?.setCurrentItem(position, smoothScroll) ?: viewPager2?.setCurrentItem(position, smoothScroll)
        ?: run {
            if (tabDataAdapter != null) {
                scrollToPositionWithOffset(position, 0f)
            }
        }
    }

    internal fun changeTabStatus(position: Int, chooseRatio: Float, chooseStatus: CSlidingTabStatus) {
        getTab(position)?.let { tabCreator.changeStatus(it, chooseRatio, chooseStatus) }
    }

    /**
     * Rebuilds every tab. With retainLastPosition, only currentPosition is kept. The offset and
     * scroll sentinel reset, and no scroll happens here.
     */
    internal fun notifyDataSetChanged(retainLastPosition: Boolean) {
        tabsContainer.removeAllViews()

        if (!retainLastPosition) {
            currentPosition = 0
        }
        lastScrollX = INITIAL_SCORLL_X
        currentPositionOffset = 0f

        tabCount = getItemCount()
        for (i in 0 until tabCount) {
            addTab(i, getPageTitle(i))
        }

        updateTabChosenStyle()

        // If an update since the rebuild scrolled to 0 while scrollX was already 0,
        // onScrollChanged never fires. This reports position 0 once before drawing when at least
        // one tab exists.
        doOnceOnPreDraw(this) {
            if (tabsContainer.getChildAt(0) != null && lastScrollX == 0) {
                onTabScrollChangeListener?.onScrollChange(this, 0, 0)
            }
        }
    }

    internal fun updateTabTitle(position: Int) {
        val tabTitle = getPageTitle(position)
        // A null title leaves the existing tab as it is. Tabs are rebound, not recreated.
        if (tabTitle == null) {
            return
        }

        getTab(position)?.let {
            tabCreator.bindTabTitle(it, position, tabTitle)
        }
    }

    internal fun updateTabTitles() {
        // Loops to the cached tabCount, and missing tabs are skipped in updateTabTitle.
        for (i in 0 until tabCount) {
            updateTabTitle(i)
        }
    }

}

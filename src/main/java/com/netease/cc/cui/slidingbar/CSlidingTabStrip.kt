/*
 * A ConstraintLayout that inflates c_sliding_tab_strip and wraps a CInnerSlidingTabStrip, two edge
 * gradient views and a "show more" image button, forwarding most of its public calls to the inner
 * strip. Styled attributes, read at construction or through setStyle, flow into the inner strip's
 * setters, and many setters here finish with updateTabs so the tabs are rebuilt through
 * notifyDataSetChanged(true). Gradient visibility is driven by the inner strip's scroll callback,
 * and the more button's visibility is recomputed on every layout pass. The init block must look up
 * the child views before assigning edgeGradient and showMore, because both setters touch those
 * views.
 */
package com.netease.cc.cui.slidingbar

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.netease.cc.cui.R
import com.netease.cc.cui.extension.getDp

/**
 * @see CInnerSlidingTabStrip
 */
class CSlidingTabStrip @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Callback for a tab tap, passed through unchanged to the inner strip by
     * setOnTabClickListener.
     */
    interface OnTabClickListener {
        fun onClick(tab: View, position: Int, title: String, data: Any?)
    }

    /**
     * Scroll callback from the inner strip; edgeGradient installs an implementation of it to
     * toggle the edge fades.
     */
    fun interface OnTabScrollChangeListener {
        fun onScrollChange(slidingTabStrip: CInnerSlidingTabStrip, position: Int, positionOffset: Int)
    }

    /**
     * The initializer writes the field without running the setter, so the button state is only
     * applied once init or setStyle assigns this property.
     */
    var showMore: Boolean = false
        set(value) {
            field = value
            if (value) {
                buttonShowMore.visibility = VISIBLE
                // Each time true is assigned, another layout listener is registered. The listener
                // reads showMore when it runs, so a later false still hides the button on the next
                // layout.
                addOnLayoutChangeListener(object : OnLayoutChangeListener {
                    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        if (showMore) {
                            val childAt = cInnerSlidingTabStrip.getChildAt(0)
                            // Shows the button only when the tab content overflows the space left
                            // beside it. Example: with this view 1080 px wide, the button 120 px
                            // and the first child of the inner strip 1000 px, 1000 > 960 and the
                            // button stays visible; with 900 px it is hidden.
                            if (childAt.measuredWidth > measuredWidth - buttonShowMore.measuredWidth) {
                                buttonShowMore.visibility = VISIBLE
                                return
                            }
                        }
                        buttonShowMore.visibility = GONE
                    }
                })
            } else {
                buttonShowMore.visibility = GONE
            }
        }

    /**
     * Private, so it is set only from attributes in init or setStyle. As with showMore, the
     * initializer bypasses the setter, so the listener is installed only by those assignments.
     */
    private var edgeGradient: Boolean = true
        set(value) {
            field = value
            if (value) {
                cInnerSlidingTabStrip.setOnTabScrollChangeListener(object : OnTabScrollChangeListener {
                    override fun onScrollChange(slidingTabStrip: CInnerSlidingTabStrip, position: Int, positionOffset: Int) {
                        val leftView = slidingTabStripLeftGradient
                        // Hides the left fade when position is 0, meaning the content is at its
                        // left edge.
                        if (position != 0 && edgeGradient) {
                            leftView.visibility = VISIBLE
                        } else {
                            leftView.visibility = INVISIBLE
                        }

                        val rightView = slidingTabStripRightGradient
                        val last = slidingTabStrip.getChildAt(0)
                        // Treats position as a horizontal scroll offset: the right end is reached
                        // when it equals content width minus strip width. Example: content 1000 px
                        // in a 400 px strip hides the right fade only at 600.
                        if (position != last.width - slidingTabStrip.width && edgeGradient) {
                            rightView.visibility = VISIBLE
                        } else {
                            rightView.visibility = INVISIBLE
                        }
                    }
                })
            } else {
                slidingTabStripRightGradient.visibility = INVISIBLE
                slidingTabStripLeftGradient.visibility = INVISIBLE
                // Clearing the listener stops scroll updates, so the fades stay invisible until
                // edgeGradient is set to true again.
                cInnerSlidingTabStrip.setOnTabScrollChangeListener(null)
            }
        }

    /**
     * Assigned in init from the inflated layout. The `!!` makes construction fail if the layout
     * lacks any of these ids.
     */
    private var cInnerSlidingTabStrip: CInnerSlidingTabStrip
    private var slidingTabStripLeftGradient: View
    private var slidingTabStripRightGradient: View
    private var buttonShowMore: ImageView

    init {
        inflate(context, R.layout.c_sliding_tab_strip, this)
        cInnerSlidingTabStrip = findViewById<CInnerSlidingTabStrip>(R.id.baseSlidingTabStrip)!!
        slidingTabStripLeftGradient = findViewById<View>(R.id.slidingTabStripLeftGradient)!!
        slidingTabStripRightGradient = findViewById<View>(R.id.slidingTabStripRightGradient)!!
        buttonShowMore = findViewById<ImageView>(R.id.slidingTabStripMore)!!

        val a = context.obtainStyledAttributes(attrs, R.styleable.CSlidingTabStrip)

        try {
            // Assigning through the setters here is what wires the scroll listener and the layout
            // listener described above.
            edgeGradient = a.getBoolean(R.styleable.CSlidingTabStrip_c_slidingTabStrip_edgeGradient, true)

            showMore = a.getBoolean(R.styleable.CSlidingTabStrip_c_slidingTabStrip_showMore, false)

            cInnerSlidingTabStrip.setTabAlignment(a.getInt(R.styleable.CSlidingTabStrip_c_slidingTabStrip_tabAlignment, 0))
            cInnerSlidingTabStrip.setShowIndicator(a.getBoolean(R.styleable.CSlidingTabStrip_c_slidingTabStrip_showIndicator, true))

            // A missing or unrecognised name leaves the inner strip's current creator unchanged.
            // CSecondTitleTabCreator is accepted by setStyle but not here.
            when (a.getString(R.styleable.CSlidingTabStrip_c_slidingTabStrip_tabCreator)) {
                "CTitleTabCreator" -> {
                    cInnerSlidingTabStrip.setTabCreator(CTitleTabCreator())
                }
                "CRimTitleTabCreator" -> {
                    cInnerSlidingTabStrip.setTabCreator(CRimTitleTabCreator())
                }
                "CRedPointTitleTabCreator" -> {
                    cInnerSlidingTabStrip.setTabCreator(CRedPointTitleTabCreator())
                }
                "CTagTitleTabCreator" -> {
                    cInnerSlidingTabStrip.setTabCreator(CTagTitleTabCreator())
                }
            }

            // Each side prefers its own width attribute, then the shared gradientWidth, then 36
            // dp.
            setGradientWidth(
                a.getDimensionPixelOffset(R.styleable.CSlidingTabStrip_c_slidingTabStrip_gradientLeftWidth,
                    a.getDimensionPixelSize(R.styleable.CSlidingTabStrip_c_slidingTabStrip_gradientWidth, getDp(36))),
                a.getDimensionPixelOffset(R.styleable.CSlidingTabStrip_c_slidingTabStrip_gradientRightWidth,
                    a.getDimensionPixelSize(R.styleable.CSlidingTabStrip_c_slidingTabStrip_gradientWidth, getDp(36))))

            // Each color prefers its side-specific attribute, then the shared dark or light color.
            // The dark default 0xFFFFFFFF is opaque white and the light default 0xFFFFFF has zero
            // alpha, so by default the fades run from opaque white at the outer edges to
            // transparent toward the tabs.
            setGradientColors(
                a.getColor(R.styleable.CSlidingTabStrip_c_slidingTabStrip_gradientLeftLeftColor,
                    a.getColor(R.styleable.CSlidingTabStrip_c_slidingTabStrip_gradientDarkColor, 0xFFFFFFFFL.toInt())),
                a.getColor(R.styleable.CSlidingTabStrip_c_slidingTabStrip_gradientLeftRightColor,
                    a.getColor(R.styleable.CSlidingTabStrip_c_slidingTabStrip_gradientLightColor, 0xFFFFFF)),
                a.getColor(R.styleable.CSlidingTabStrip_c_slidingTabStrip_gradientRightLeftColor,
                    a.getColor(R.styleable.CSlidingTabStrip_c_slidingTabStrip_gradientLightColor, 0xFFFFFF)),
                a.getColor(R.styleable.CSlidingTabStrip_c_slidingTabStrip_gradientRightRightColor,
                    a.getColor(R.styleable.CSlidingTabStrip_c_slidingTabStrip_gradientDarkColor, 0xFFFFFFFFL.toInt())))

            cInnerSlidingTabStrip.containerNeedMatchParent(a.getBoolean(R.styleable.CSlidingTabStrip_c_slidingTabStrip_fixed_height, false))

            cInnerSlidingTabStrip.setSmoothScroll(a.getBoolean(R.styleable.CSlidingTabStrip_c_slidingTabStrip_smoothScroll, false))

            cInnerSlidingTabStrip.setTabFirstPaddingLeft(
                a.getDimensionPixelSize(R.styleable.CSlidingTabStrip_c_slidingTabStrip_tabFirstPaddingLeft,
                    cInnerSlidingTabStrip.getTabFirstPaddingLeft()))

            // The combined left/right padding is applied first so the side-specific attributes
            // below can override it. Each read falls back to the current value. Example:
            // tabPaddingLeftRight 8 dp with tabPaddingLeft 12 dp gives left 12 dp and right 8 dp.
            cInnerSlidingTabStrip.setTabPaddingLeft(
                a.getDimensionPixelSize(R.styleable.CSlidingTabStrip_c_slidingTabStrip_tabPaddingLeftRight,
                    cInnerSlidingTabStrip.getTabPaddingLeft()))
            cInnerSlidingTabStrip.setTabPaddingRight(
                a.getDimensionPixelSize(R.styleable.CSlidingTabStrip_c_slidingTabStrip_tabPaddingLeftRight,
                    cInnerSlidingTabStrip.getTabPaddingRight()))

            cInnerSlidingTabStrip.setTabPaddingLeft(
                a.getDimensionPixelSize(R.styleable.CSlidingTabStrip_c_slidingTabStrip_tabPaddingLeft,
                    cInnerSlidingTabStrip.getTabPaddingLeft()))
            cInnerSlidingTabStrip.setTabPaddingRight(
                a.getDimensionPixelSize(R.styleable.CSlidingTabStrip_c_slidingTabStrip_tabPaddingRight,
                    cInnerSlidingTabStrip.getTabPaddingRight()))
            cInnerSlidingTabStrip.setTabPaddingTop(
                a.getDimensionPixelSize(R.styleable.CSlidingTabStrip_c_slidingTabStrip_tabPaddingTop,
                    cInnerSlidingTabStrip.getTabPaddingTop()))
            cInnerSlidingTabStrip.setTabPaddingBottom(
                a.getDimensionPixelSize(R.styleable.CSlidingTabStrip_c_slidingTabStrip_tabPaddingBottom,
                    cInnerSlidingTabStrip.getTabPaddingBottom()))

            cInnerSlidingTabStrip.setTabScrollOffset(
                a.getDimensionPixelSize(R.styleable.CSlidingTabStrip_c_slidingTabStrip_tabScrollOffset,
                    cInnerSlidingTabStrip.getTabScrollOffset()))
        } finally {
            // Recycled in finally so the TypedArray is released even if a setter throws.
            a.recycle()
        }
    }

    fun bindViewPager(viewPager: ViewPager?) {
        cInnerSlidingTabStrip.setViewPager(viewPager)
    }

    fun bindViewPager(viewPager: ViewPager2?) {
        cInnerSlidingTabStrip.setViewPager2(viewPager)
    }

    fun getCurrentPosition(): Int {
        return cInnerSlidingTabStrip.getCurrentPosition()
    }

    fun getExtraData(position: Int): Any? {
        return cInnerSlidingTabStrip.getExtraData(position)
    }

    fun getPageTitle(position: Int): CharSequence? {
        return cInnerSlidingTabStrip.getPageTitle(position)
    }

    fun getTab(position: Int): View? {
        return cInnerSlidingTabStrip.getTab(position)
    }

    /**
     * Returns false for a missing tab or for any tab that is not a CRedPointTitleTab.
     */
    fun isRedPointShowing(position: Int): Boolean {
        val tab = cInnerSlidingTabStrip.getTab(position)
        return if (tab is CRedPointTitleTab) {
            tab.isRedPointShowing()
        } else {
            false
        }
    }

    fun scrollToTab(position: Int) {
        return cInnerSlidingTabStrip.scrollToTab(position)
    }

    /**
     * Mirrors the colors for the right side, so the edges fade symmetrically. Example: start dark
     * and end light gives left dark→light and right light→dark.
     */
    fun setGradientColors(startColor: Int, endColor: Int) {
        setGradientColors(startColor, endColor, endColor, startColor)
    }

    fun setGradientWidth(width: Int) {
        setGradientWidth(width, width)
    }

    /**
     * The layout params are reassigned, not just mutated, because setLayoutParams requests a new
     * layout and the new width takes effect.
     */
    fun setGradientWidth(leftWidth: Int, rightWidth: Int) {
        slidingTabStripLeftGradient.layoutParams = slidingTabStripLeftGradient.layoutParams.apply {
            this.width = leftWidth
        }
        slidingTabStripRightGradient.layoutParams = slidingTabStripRightGradient.layoutParams.apply {
            this.width = rightWidth
        }
    }

    /**
     * Both drawables use LEFT_RIGHT, so for the right view the start color sits next to the tabs
     * and the end color at the outer edge.
     */
    fun setGradientColors(leftStartColor: Int, leftEndColor: Int, rightStartColor: Int, rightEndColor: Int) {
        slidingTabStripLeftGradient.background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(leftStartColor, leftEndColor)).apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
        }
        slidingTabStripRightGradient.background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(rightStartColor, rightEndColor)).apply {
            gradientType = GradientDrawable.LINEAR_GRADIENT
        }
    }

    fun setOnShowMoreClickListener(listener: OnClickListener?) {
        buttonShowMore.setOnClickListener(listener)
    }

    fun setOnTabClickListener(listener: OnTabClickListener?) {
        cInnerSlidingTabStrip.setOnTabClickListener(listener)
    }

    fun setShowMoreDrawableId(resId: Int) {
        buttonShowMore.setImageResource(resId)
    }

    fun setSmoothScroll(isSmooth: Boolean) {
        cInnerSlidingTabStrip.setSmoothScroll(isSmooth)
    }

    /**
     * Unlike the constructor, this skips gradient width, gradient colors and fixed_height. Boolean
     * and alignment attributes absent from the style reset to their defaults, while padding and
     * scroll offset keep their current values.
     */
    fun setStyle(@StyleRes styleRes: Int) {
        val a = context.obtainStyledAttributes(styleRes, R.styleable.CSlidingTabStrip)

        try {
            edgeGradient = a.getBoolean(R.styleable.CSlidingTabStrip_c_slidingTabStrip_edgeGradient, true)

            // Assigning true again registers one more layout listener; see the showMore setter.
            showMore = a.getBoolean(R.styleable.CSlidingTabStrip_c_slidingTabStrip_showMore, false)

            cInnerSlidingTabStrip.setTabAlignment(a.getInt(R.styleable.CSlidingTabStrip_c_slidingTabStrip_tabAlignment, 0))
            cInnerSlidingTabStrip.setShowIndicator(a.getBoolean(R.styleable.CSlidingTabStrip_c_slidingTabStrip_showIndicator, true))

            // Unlike init, an unknown or missing creator name falls back to CTitleTabCreator, so
            // the creator is always replaced.
            cInnerSlidingTabStrip.setTabCreator(
                when (a.getString(R.styleable.CSlidingTabStrip_c_slidingTabStrip_tabCreator)) {
                    "CTitleTabCreator" -> {
                        CTitleTabCreator()
                    }
                    "CRimTitleTabCreator" -> {
                        CRimTitleTabCreator()
                    }
                    "CRedPointTitleTabCreator" -> {
                        CRedPointTitleTabCreator()
                    }
                    "CTagTitleTabCreator" -> {
                        CTagTitleTabCreator()
                    }
                    "CSecondTitleTabCreator" -> {
                        CSecondTitleTabCreator()
                    }
                    else -> {
                        CTitleTabCreator()
                    }
                }
            )

            cInnerSlidingTabStrip.setSmoothScroll(a.getBoolean(R.styleable.CSlidingTabStrip_c_slidingTabStrip_smoothScroll, false))

            cInnerSlidingTabStrip.setTabFirstPaddingLeft(
                a.getDimensionPixelSize(R.styleable.CSlidingTabStrip_c_slidingTabStrip_tabFirstPaddingLeft,
                    cInnerSlidingTabStrip.getTabFirstPaddingLeft()))

            // Same override order as in init: the combined padding first, then the individual
            // sides.
            cInnerSlidingTabStrip.setTabPaddingLeft(
                a.getDimensionPixelSize(R.styleable.CSlidingTabStrip_c_slidingTabStrip_tabPaddingLeftRight,
                    cInnerSlidingTabStrip.getTabPaddingLeft()))
            cInnerSlidingTabStrip.setTabPaddingRight(
                a.getDimensionPixelSize(R.styleable.CSlidingTabStrip_c_slidingTabStrip_tabPaddingLeftRight,
                    cInnerSlidingTabStrip.getTabPaddingRight()))

            cInnerSlidingTabStrip.setTabPaddingLeft(
                a.getDimensionPixelSize(R.styleable.CSlidingTabStrip_c_slidingTabStrip_tabPaddingLeft,
                    cInnerSlidingTabStrip.getTabPaddingLeft()))
            cInnerSlidingTabStrip.setTabPaddingRight(
                a.getDimensionPixelSize(R.styleable.CSlidingTabStrip_c_slidingTabStrip_tabPaddingRight,
                    cInnerSlidingTabStrip.getTabPaddingRight()))
            cInnerSlidingTabStrip.setTabPaddingTop(
                a.getDimensionPixelSize(R.styleable.CSlidingTabStrip_c_slidingTabStrip_tabPaddingTop,
                    cInnerSlidingTabStrip.getTabPaddingTop()))
            cInnerSlidingTabStrip.setTabPaddingBottom(
                a.getDimensionPixelSize(R.styleable.CSlidingTabStrip_c_slidingTabStrip_tabPaddingBottom,
                    cInnerSlidingTabStrip.getTabPaddingBottom()))

            cInnerSlidingTabStrip.setTabScrollOffset(
                a.getDimensionPixelSize(R.styleable.CSlidingTabStrip_c_slidingTabStrip_tabScrollOffset,
                    cInnerSlidingTabStrip.getTabScrollOffset()))
        } finally {
            a.recycle()
        }

        // Rebuilds the tabs once, after all attributes are applied.
        updateTabs()
    }

    fun setTabAlignment(value: Int) {
        cInnerSlidingTabStrip.setTabAlignment(value)
        updateTabs()
    }

    /**
     * Unlike the padding and alignment setters, this does not call updateTabs.
     */
    fun setTabCreator(tabCreator: CTabCreator) {
        cInnerSlidingTabStrip.setTabCreator(tabCreator)
    }

    fun setTabDataAdapter(adapter: CTabDataAdapter?) {
        cInnerSlidingTabStrip.setTabDataAdapter(adapter)
    }

    fun setTabFirstPaddingLeft(value: Int) {
        cInnerSlidingTabStrip.setTabFirstPaddingLeft(value)
        updateTabs()
    }

    /**
     * Does not call updateTabs.
     */
    fun setTabIndicatorDrawer(indicatorDrawer: CTabIndicatorDrawer) {
        cInnerSlidingTabStrip.setTabIndicatorDrawer(indicatorDrawer)
    }

    fun setTabPaddingBottom(value: Int) {
        cInnerSlidingTabStrip.setTabPaddingBottom(value)
        updateTabs()
    }

    fun setTabPaddingLeft(value: Int) {
        cInnerSlidingTabStrip.setTabPaddingLeft(value)
        updateTabs()
    }

    /**
     * Sets both sides before a single rebuild, instead of the two rebuilds that separate calls
     * would cause.
     */
    fun setTabPaddingLeftRight(value: Int) {
        cInnerSlidingTabStrip.setTabPaddingLeft(value)
        cInnerSlidingTabStrip.setTabPaddingRight(value)
        updateTabs()
    }

    fun setTabPaddingRight(value: Int) {
        cInnerSlidingTabStrip.setTabPaddingRight(value)
        updateTabs()
    }

    fun setTabPaddingTop(value: Int) {
        cInnerSlidingTabStrip.setTabPaddingTop(value)
        updateTabs()
    }

    fun setTabScrollOffset(value: Int) {
        cInnerSlidingTabStrip.setTabScrollOffset(value)
        updateTabs()
    }

    /**
     * Requests a redraw of this wrapper after the inner strip's flag changes.
     */
    fun showIndicator(show: Boolean) {
        cInnerSlidingTabStrip.setShowIndicator(show)
        invalidate()
    }

    /**
     * Silently does nothing when the tab at position is missing or is not a CRedPointTitleTab.
     */
    fun showRedPoint(position: Int, value: Boolean) {
        val tab = cInnerSlidingTabStrip.getTab(position)
        if (tab is CRedPointTitleTab) {
            tab.showRedPoint(value)
        }
    }

    fun updateTabTitle(position: Int) {
        return cInnerSlidingTabStrip.updateTabTitle(position)
    }

    fun updateTabTitles() {
        return cInnerSlidingTabStrip.updateTabTitles()
    }

    /**
     * Passes true to notifyDataSetChanged; updateTabs(position) below passes false.
     */
    fun updateTabs() {
        cInnerSlidingTabStrip.notifyDataSetChanged(true)
    }

    /**
     * Notifies with false, then scrolls to the given tab, so the scroll runs against the refreshed
     * tab set.
     */
    fun updateTabs(position: Int) {
        cInnerSlidingTabStrip.notifyDataSetChanged(false)
        cInnerSlidingTabStrip.scrollToTab(position)
    }
}

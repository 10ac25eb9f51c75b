/*
 * Extends the one-page horizontal scroller so that it drives an AutoIndicatorView from the scroll
 * position and forwards scroll and touch events to an optional ScrollViewListener.
 * setAutoIndicatorViewInfo stores the indicator and works out the scroll range covered by the
 * columns beyond the visible ones. It reads homeEntranceNumColumns only at that moment, so
 * setHomeEntranceNumColumns must be called first. Each scroll change then either pins the
 * indicator to its end or moves it in proportion to that range. Each override first checks the
 * static thunder hook. If ThunderUtil.canDrop agrees, the call goes to ThunderUtil and the body is
 * skipped.
 */
package com.netease.xyqcbg.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.utils.DensityUtil

class HomeEntranceHorizontalOnePageSv : HorizontalOnePageSv {
    private var mAutoIndicatorView: AutoIndicatorView? = null
    /**
     * Scroll range in pixels covered by the extra columns. When it is zero or less, no indicator
     * updates happen.
     */
    private var mOffsetWidth: Float = 0f
    private var mNumColumns: Int = 0
    /**
     * First child, cached on the first scroll. Its measured width marks where scrolling ends.
     */
    private var childView: View? = null
    /**
     * Visible column count. It is read only inside setAutoIndicatorViewInfo, so a later change has
     * no effect until that method is called again.
     */
    private var homeEntranceNumColumns = 5
    var scrollViewListener: ScrollViewListener? = null

    interface ScrollViewListener {
        fun onScrollChanged(left: Int, t: Int, oldleft: Int, oldt: Int)
        fun onTouchEvent(ev: MotionEvent?): Boolean
    }

    override fun onScrollChanged(left: Int, t: Int, oldleft: Int, oldt: Int) {
        if (thunder != null) {
            val cs = arrayOf<Class<*>?>(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType
            )
            if (ThunderUtil.canDrop(arrayOf<Any?>(left, t, oldleft, oldt), cs, this, thunder, false, 11358)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(left, t, oldleft, oldt), cs, this, thunder, false, 11358)
                return
            }
        }
        ThunderUtil.canTrace(11358)
        super.onScrollChanged(left, t, oldleft, oldt)
        scrollViewListener?.onScrollChanged(left, t, oldleft, oldt)

        mAutoIndicatorView?.let {
            // This returns from the whole method, so with no extra columns the indicator stays
            // where it is.
            if (mOffsetWidth <= 0) {
                return
            }
            if (childView == null) {
                childView = getChildAt(0)
            }
            // At or beyond the maximum scroll (content width minus view width), the indicator is
            // pinned to its end.
            if (childView != null &&
                left >= childView!!.measuredWidth - measuredWidth) {
                mAutoIndicatorView?.updateEndView()
            } else {
                // Fraction of the extra-column range scrolled so far. For example, left 310 with
                // mOffsetWidth 621 gives about 0.5.
                val positionOffset = left * 1.0f / mOffsetWidth
                // The shift scales 15dp by (columns - 3) / columns. For example, if 15dp were 45px
                // with 9 columns and offset 0.5, the shift is 45 / 9 * 6 * 0.5 = 15.
                mAutoIndicatorView?.updateView(
                    DensityUtil.dp2px(context, 15f) / mNumColumns *
                            (mNumColumns - 3) * positionOffset, 0f
                )
            }
        }
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (thunder != null) {
            val cs = arrayOf<Class<*>?>(MotionEvent::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(ev), cs, this, thunder, false, 11359)) {
                return ThunderUtil.drop(arrayOf<Any?>(ev), cs, this, thunder, false, 11359) as Boolean
            }
        }
        ThunderUtil.canTrace(11359)
        // The listener's return value is ignored, and the superclass paging logic alone decides
        // the result.
        scrollViewListener?.onTouchEvent(ev)
        return super.onTouchEvent(ev)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun setHomeEntranceNumColumns(columns: Int) {
        homeEntranceNumColumns = columns
    }

    fun setAutoIndicatorViewInfo(autoIndicatorView: AutoIndicatorView, width: Float, numColumns: Int) {
        if (thunder != null) {
            val cs = arrayOf<Class<*>?>(
                AutoIndicatorView::class.java,
                Float::class.javaPrimitiveType,
                Int::class.javaPrimitiveType
            )
            if (ThunderUtil.canDrop(arrayOf<Any?>(autoIndicatorView, width, numColumns), cs, this, thunder, false, 11357)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(autoIndicatorView, width, numColumns), cs, this, thunder, false, 11357)
                return
            }
        }
        ThunderUtil.canTrace(11357)
        mAutoIndicatorView = autoIndicatorView
        val offsetWidth =
            width - DensityUtil.dp2px(context, 15f)
        // For example, width 1080, 15dp as 45px, 5 visible and 8 total columns gives 1035 / 5 * 3
        // = 621.
        mOffsetWidth = offsetWidth / homeEntranceNumColumns *
                (numColumns - homeEntranceNumColumns)
        mNumColumns = numColumns
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}

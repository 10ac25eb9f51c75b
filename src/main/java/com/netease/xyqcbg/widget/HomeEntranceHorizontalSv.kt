/*
 * A horizontal scroller for a row of entries that moves an AutoIndicatorView as the user scrolls.
 * A setAutoIndicatorViewInfo overload stores the indicator and works out how far the scroll must
 * travel to reveal the hidden columns. onScrollChanged turns the current scroll position into an
 * indicator offset, or signals the end once the child is fully scrolled. Each method except
 * setHomeEntranceNumColumns first offers its call to the shared thunder through ThunderUtil and
 * returns early if that takes it. A ScrollViewListener also gets scroll and touch events.
 */
package com.netease.xyqcbg.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.HorizontalScrollView

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.util.DimenUtils

class HomeEntranceHorizontalSv : HorizontalScrollView {
    private var childView: View? = null
    /**
     * Scroll distance in pixels that maps onto the indicator's full travel; zero or below turns
     * indicator updates off.
     */
    private var mOffsetWidth = 0f
    private var mNumColumns = 0
    private var homeEntranceNumColumns = 5
    var scrollViewListener: ScrollViewListener? = null
    private var mAutoIndicatorView: AutoIndicatorView? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setAutoIndicatorViewInfo(autoIndicatorView: AutoIndicatorView, width: Float, numColumns: Int) {
        // If thunder is set and canDrop accepts these arguments under id 12211, dropVoid handles
        // the call and the body below is skipped.
        if (thunder != null) {
            val voidClasses = arrayOfNulls<Class<*>>(3)
            voidClasses[0] = AutoIndicatorView::class.java
            voidClasses[1] = Float::class.javaPrimitiveType
            voidClasses[2] = Integer.TYPE
            if (ThunderUtil.canDrop(arrayOf<Any?>(autoIndicatorView, java.lang.Float.valueOf(width), Integer.valueOf(numColumns)), voidClasses, this, thunder, false, 12211)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(autoIndicatorView, java.lang.Float.valueOf(width), Integer.valueOf(numColumns)), voidClasses, this, thunder, false, 12211)
                return
            }
        }
        mAutoIndicatorView = autoIndicatorView
        // Page width less 20dp, split into per-column widths, times the columns off the page; e.g.
        // width 1080, 20dp = 60px, 5 per page, 8 columns: (1080 - 60) / 5 * 3 = 612.
        mOffsetWidth = (width - DimenUtils.dpToPx(context!!, 20f)) / homeEntranceNumColumns * (numColumns - homeEntranceNumColumns)
        mNumColumns = numColumns
    }

    /** Columns shown on one page (5 unless set): call before setAutoIndicatorViewInfo, which reads it. */
    fun setHomeEntranceNumColumns(columns: Int) {
        homeEntranceNumColumns = columns
    }

    // numColumns: 总的分类数量
    // maxShowedNumColumns: 单页最多显示的分类数量
    fun setAutoIndicatorViewInfo(
        autoIndicatorView: AutoIndicatorView,
        width: Float,
        numColumns: Int,
        maxShowedNumColumns: Int
    ) {
        if (thunder != null) {
            val voidClasses = arrayOfNulls<Class<*>>(4)
            voidClasses[0] = AutoIndicatorView::class.java
            voidClasses[1] = Float::class.javaPrimitiveType
            voidClasses[2] = Integer.TYPE
            voidClasses[3] = Integer.TYPE
            if (ThunderUtil.canDrop(arrayOf<Any?>(autoIndicatorView, java.lang.Float.valueOf(width), Integer.valueOf(
                    numColumns
                ), Integer.valueOf(maxShowedNumColumns)), voidClasses, this, thunder, false, 12212)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(autoIndicatorView, java.lang.Float.valueOf(width), Integer.valueOf(
                    numColumns
                ), Integer.valueOf(maxShowedNumColumns)), voidClasses, this, thunder, false, 12212)
                return
            }
        }
        mAutoIndicatorView = autoIndicatorView
        // Same sum as the three-argument overload, but the page size comes from
        // maxShowedNumColumns and homeEntranceNumColumns is not read.
        mOffsetWidth = (width - DimenUtils.dpToPx(context!!, 20f)) / maxShowedNumColumns * (numColumns - maxShowedNumColumns)
        mNumColumns = numColumns
    }

    override fun onScrollChanged(left: Int, t: Int, oldleft: Int, oldt: Int) {
        if (thunder != null) {
            val voidClasses = arrayOfNulls<Class<*>>(4)
            voidClasses[0] = Integer.TYPE
            voidClasses[1] = Integer.TYPE
            voidClasses[2] = Integer.TYPE
            voidClasses[3] = Integer.TYPE
            if (ThunderUtil.canDrop(arrayOf<Any?>(Integer.valueOf(left), Integer.valueOf(t), Integer.valueOf(oldleft), Integer.valueOf(
                    oldt)), voidClasses, this, thunder, false, 12213)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(Integer.valueOf(left), Integer.valueOf(t), Integer.valueOf(oldleft), Integer.valueOf(
                    oldt)), voidClasses, this, thunder, false, 12213)
                return
            }
        }
        super.onScrollChanged(left, t, oldleft, oldt)
        // The listener hears every scroll, even when no indicator is set.
        scrollViewListener?.onScrollChanged(left, t, oldleft, oldt)
        // 处理Indicator View的更新
        if (mAutoIndicatorView == null || mOffsetWidth <= 0) {
            return
        }
        if (childView == null) {
            // The first child is looked up once, on the first scroll that reaches here, and reused
            // after that.
            childView = getChildAt(0)
        }
        // Scrolled to the right edge: the child's width minus the viewport's is the largest left
        // offset.
        if (childView != null && left >= childView!!.measuredWidth - measuredWidth) {
            mAutoIndicatorView?.updateEndView()
            return
        }
        val offset = left / mOffsetWidth
        // With 40dp = 120px and 8 columns, 120 / 8 * (8 - 3) = 75px per unit of offset; left 306
        // over mOffsetWidth 612 gives 0.5, so the indicator moves 37.5px.
        mAutoIndicatorView?.updateView(DimenUtils.dpToPx(context, 40f).toFloat() / mNumColumns * (mNumColumns - 3) * offset, 0f)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (thunder != null) {
            val voidClasses = arrayOfNulls<Class<*>>(1)
            voidClasses[0] = MotionEvent::class.java
            if (ThunderUtil.canDrop(arrayOf<Any?>(ev), voidClasses, this, thunder, false, 12214)) {
                // When thunder takes the call, its result, cast to Boolean, is the return value.
                return ThunderUtil.drop(arrayOf<Any?>(ev), voidClasses, this, thunder, false, 12214) as Boolean
            }
        }
        // The listener's return value is dropped; the result always comes from the superclass.
        scrollViewListener?.onTouchEvent(ev)
        return super.onTouchEvent(ev)
    }

    interface ScrollViewListener {
        fun onScrollChanged(left: Int, t: Int, oldleft: Int, oldt: Int)
        fun onTouchEvent(ev: MotionEvent?): Boolean
    }

    companion object {
        /**
         * One static slot for all instances; while null, every method runs its own body.
         */
        @JvmField
        var thunder: Thunder? = null
    }
}

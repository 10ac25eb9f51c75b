/*
 * A RefreshLayout whose pull view is emptied and made transparent, and whose first child is moved
 * by hand during nested scrolling. onAttachedToWindow captures that first child. While
 * forceUnconsumed is positive and dy is positive, onNestedPreScroll splits dy between this layout
 * and the scrolling child. It then slides the first child up, resizes pullContainer to match and
 * reports the pull ratio to the proxy listener. forceUnconsumed and mIsManualSetForceUnconsumed
 * together decide whether a new nested scroll clears that budget. postResetDelayed schedules
 * resetLayout on the main handler, and a new nested scroll cancels that pending reset.
 */
package com.netease.cbg.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.util.HandlerUtil
import com.netease.cbgbase.widget.refresh.core.RefreshLayout
import com.netease.cbgbase.utils.DensityUtil
import com.netease.cbgbase.widget.refresh.PullToRefreshListener

class HomeRefreshLayout : RefreshLayout {
    /**
     * First child, read on attach. It is null before that or when there are no children, and in
     * that case onNestedPreScroll skips the movement.
     */
    private var headerView: View? = null
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // Header height and maximum pull both use defaultHeight, which is 1000 dp in pixels. The
        // pull view's own children are removed so it shows nothing.
        setHeaderHeight(defaultHeight)
        setPullMaxHeight(defaultHeight)
        setPullViewBackground(R.color.transparent)
        (pullView as ViewGroup).removeAllViews()
    }

    /**
     * Same setup as the two-argument constructor, with the style attribute passed on to the
     * superclass.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setHeaderHeight(defaultHeight)
        setPullMaxHeight(defaultHeight)
        setPullViewBackground(R.color.transparent)
        (pullView as ViewGroup).removeAllViews()
    }

    /**
     * 嵌套滑动父控件强制设置未消耗滑动距离
     */
    var forceUnconsumed = 0
        set(value) {
            // 在 onStartNestedScroll 中该值会被直接重置为 0，这里需要标记此值是由手动设置的
            mIsManualSetForceUnconsumed = true
            field = value
        }
    /**
     * Every write to forceUnconsumed sets this flag, including internal writes, and
     * onStartNestedScroll clears it. As a result, a value set manually survives exactly one start
     * of a nested scroll before the next start resets it to 0.
     */
    private var mIsManualSetForceUnconsumed = false

    override fun onAttachedToWindow() {
        // Like every method here, the body is skipped when thunderData is set and
        // ThunderUtil.canDrop accepts the call; ThunderUtil.dropVoid or drop then takes it.
        if (thunderData != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunderData, false, 4819)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunderData, false, 4819)
            return
        }
        ThunderUtil.canTrace(4819)
        super.onAttachedToWindow()
        // Child 0 is the header that onNestedPreScroll moves. resetLayout reads children 0 and 1
        // directly.
        headerView = getChildAt(0)
    }

    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int): Boolean {
        if (thunderData != null) {
            val cs = arrayOf<Class<*>>(View::class.java, View::class.java, Int::class.javaPrimitiveType!!)
            if (ThunderUtil.canDrop(arrayOf<Any?>(child, target, nestedScrollAxes), cs, this, thunderData, false, 4820)) {
                // The Boolean result then comes from ThunderUtil.drop instead of from the
                // superclass.
                return ThunderUtil.drop(arrayOf<Any?>(child, target, nestedScrollAxes), cs, this, thunderData,
                        false, 4820) as Boolean
            }
        }
        ThunderUtil.canTrace(4820)
        // Starting a new nested scroll cancels any reset still pending from postResetDelayed.
        HandlerUtil.getMainHandler().removeCallbacks(resetRunnable)
        if (!mIsManualSetForceUnconsumed) forceUnconsumed = 0 // 对应 onNestedPreScroll 中的逻辑，复原状态
        // Writing 0 above went through the setter and set the flag, so the flag is cleared here in
        // both branches.
        mIsManualSetForceUnconsumed = false
        return super.onStartNestedScroll(child, target, nestedScrollAxes)
    }

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray) {
        if (thunderData != null) {
            val cs = arrayOf<Class<*>>(View::class.java, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!, IntArray::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(target, dx, dy, consumed), cs, this, thunderData, false, 4821)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(target, dx, dy, consumed), cs, this, thunderData, false, 4821)
                return
            }
        }
        ThunderUtil.canTrace(4821)
        // With pull refresh disabled, the superclass handles the scroll unchanged.
        if (!pullRefreshEnabled) {
            super.onNestedPreScroll(target, dx, dy, consumed)
        } else if (dy > 0 && forceUnconsumed > 0) {
            // The writes to forceUnconsumed below go through its setter, which would mark the
            // value as manual. Saving and restoring the flag keeps these internal writes from
            // counting as manual.
            val wasManualSet = mIsManualSetForceUnconsumed
            // With forceUnconsumed 30, dy 50 gives consumed[1] 20 and a budget of 0. With the same
            // budget, dy 10 gives consumed[1] 10 and a budget of 20.
            if (dy > forceUnconsumed) {
                consumed[1] = dy - forceUnconsumed
                forceUnconsumed = 0
            } else {
                forceUnconsumed -= dy
                consumed[1] = dy
            }
            mIsManualSetForceUnconsumed = wasManualSet

            // Half of dy, truncated by integer division, moves the header up. With translationY
            // 100 and dy 50 the result is 75. A result below 0 becomes 0, and one above
            // maxPullHeight is capped at it.
            val newSize = dy / 2
            headerView?.apply {
                val nextTranslationY = translationY - newSize
                val finalValue = nextTranslationY.toInt().let { if (it > 0) it else 0 }.coerceAtMost(maxPullHeight)
                translationY = finalValue.toFloat()
                // The pullContainer height follows the header offset. The listener receives the
                // offset divided by headerPullHeight, for example 75 / 300 = 0.25.
                pullContainer.layoutParams.height = finalValue
                pullContainer.requestLayout()
                mProxyListener?.onPulling(this@HomeRefreshLayout,
                    finalValue.toFloat() / headerPullHeight)
            }
            // Returning here skips the superclass for this event.
            return
        }
        super.onNestedPreScroll(target, dx, dy, consumed)
    }

    /**
     * Target of the forwarding listener installed by setProxyPullToRefreshListener.
     * onNestedPreScroll and resetLayout also call it directly.
     */
    private var mProxyListener: PullToRefreshListener? = null

    fun setProxyPullToRefreshListener(pullToRefreshPullingListener: PullToRefreshListener) {
        if (thunderData != null) {
            val cs = arrayOf<Class<*>>(PullToRefreshListener::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(pullToRefreshPullingListener), cs, this, thunderData, false, 4817)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(pullToRefreshPullingListener), cs, this, thunderData, false, 4817)
                return
            }
        }
        ThunderUtil.canTrace(4817)
        mProxyListener = pullToRefreshPullingListener
        // Each callback of the installed listener forwards to the current mProxyListener, so later
        // changes to that field take effect without installing a new listener.
        setPullToRefreshListener(object : PullToRefreshListener {
            override fun onPulling(layout: RefreshLayout?, contentRate: Float) {
                if (thunderData != null) {
                    val cs = arrayOf<Class<*>>(RefreshLayout::class.java, Float::class.javaPrimitiveType!!)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(layout, contentRate), cs, this, thunderData, false, 4824)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(layout, contentRate), cs, this, thunderData, false, 4824)
                        return
                    }
                }
                ThunderUtil.canTrace(4824)
                mProxyListener?.onPulling(layout, contentRate)
            }

            override fun onPullRelease(layout: RefreshLayout?, yVelocity: Float) {
                if (thunderData != null) {
                    val cs = arrayOf<Class<*>>(RefreshLayout::class.java, Float::class.javaPrimitiveType!!)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(layout, yVelocity), cs, this, thunderData, false, 4825)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(layout, yVelocity), cs, this, thunderData, false, 4825)
                        return
                    }
                }
                ThunderUtil.canTrace(4825)
                mProxyListener?.onPullRelease(layout, yVelocity)
            }

            override fun onRefresh(layout: RefreshLayout?) {
                if (thunderData != null) {
                    val cs = arrayOf<Class<*>>(RefreshLayout::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(layout), cs, this, thunderData, false, 4826)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(layout), cs, this, thunderData, false, 4826)
                        return
                    }
                }
                ThunderUtil.canTrace(4826)
                mProxyListener?.onRefresh(layout)
            }

            override fun onRefreshFinish(layout: RefreshLayout?) {
                if (thunderData != null) {
                    val cs = arrayOf<Class<*>>(RefreshLayout::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(layout), cs, this, thunderData, false, 4823)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(layout), cs, this, thunderData, false, 4823)
                        return
                    }
                }
                ThunderUtil.canTrace(4823)
                mProxyListener?.onRefreshFinish(layout)
            }
        })
    }

    /**
     * Built once per instance, so removeCallbacks in onStartNestedScroll matches the same object
     * that postResetDelayed posts.
     */
    private val resetRunnable = Runnable { resetLayout(this) }

    /**
     * 延时自动复原到初始状态
     */
    fun postResetDelayed(delayMillis: Long) {
        if (thunderData != null) {
            val cs = arrayOf<Class<*>>(Long::class.javaPrimitiveType!!)
            if (ThunderUtil.canDrop(arrayOf<Any?>(delayMillis), cs, this, thunderData, false, 4818)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(delayMillis), cs, this, thunderData, false, 4818)
                return
            }
        }
        ThunderUtil.canTrace(4818)
        // Posting again before the delay ends queues another run, and removeCallbacks removes all
        // pending runs of this Runnable.
        HandlerUtil.getMainHandler().postDelayed(resetRunnable, delayMillis)
    }

    companion object {
        /**
         * 1000 dp, converted to pixels once when the companion is first used.
         */
        private var defaultHeight = DensityUtil.dpToPx(1000f)
        private fun resetLayout(layout: HomeRefreshLayout) {
            if (thunderData != null) {
                val cs = arrayOf<Class<*>>(HomeRefreshLayout::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(layout), cs, null, thunderData, true, 4822)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(layout), cs, null, thunderData, true, 4822)
                    return
                }
            }
            ThunderUtil.canTrace(4822)
            // Zeroing through the setter also marks the value as manual, so the next
            // onStartNestedScroll skips clearing a value that is already 0. Child 0 then returns
            // to rest, child 1 collapses to height 0, and the proxy gets onPullRelease with zero
            // velocity.
            layout.forceUnconsumed = 0
            layout.getChildAt(0).translationY = 0f
            layout.getChildAt(1).layoutParams.height = 0
            layout.getChildAt(1).requestLayout()
            layout.mProxyListener?.onPullRelease(layout, 0f)
        }

        fun getDefaultHeight(): Int {
            if (thunderData != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunderData, false, 4827)) {
                return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunderData, false, 4827) as Int
            }
            ThunderUtil.canTrace(4827)
            return defaultHeight
        }

        /**
         * Shared by all instances. When it is non-null, ThunderUtil.canDrop is asked before each
         * method body runs.
         */
        @JvmField
        var thunderData: Thunder? = null
    }
}

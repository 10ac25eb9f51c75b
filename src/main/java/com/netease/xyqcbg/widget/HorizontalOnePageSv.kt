/*
 * Turns a HorizontalScrollView into a pager that moves by a fixed pixel step. The scroll position
 * is captured on ACTION_DOWN. On ACTION_UP the dragged distance is compared with
 * canScrollPageBoarderDistance to choose a step forward, a step back, or a snap back to the start.
 * The scroll and the page update are posted to the main thread. After each step, the registered
 * callback receives the new page index. Fling velocity is divided by 1000, leaving little fling.
 * Every override and posted block first consults the static thunder hook and may hand the call to
 * ThunderUtil instead of running.
 */
package com.netease.xyqcbg.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.util.HandlerUtil

open class HorizontalOnePageSv : HorizontalScrollView {
    // 滑动超过该距离才翻页
    var canScrollPageBoarderDistance = 150
    /**
     * Pixels moved per page step. The step is measured from the touch-down position, not from a
     * fixed page grid.
     */
    var scrollPageDistance = 300
    /**
     * Never clamped. It can go negative or past the last page, even when smoothScrollTo cannot
     * move the view any further.
     */
    private var _currentPage: Int = 0
    /**
     * scrollX at the last touch-down. It is the base for both the threshold test and the target
     * position.
     */
    private var _oldScrollX: Int = 0
    /**
     * scrollX at release. It is compared with _oldScrollX to pick the branch.
     */
    private var _currentScrollX: Int = 0
    private var _pageChangeInvoke: ((index: Int) -> Unit)? = null

    override fun fling(velocityX: Int) {
        if (thunder != null) {
            val cs = arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(velocityX), cs, this, thunder, false, 11364)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(velocityX), cs, this, thunder, false, 11364)
                return
            }
        }
        // For example, a velocity of 4000 becomes 4.
        ThunderUtil.canTrace(11364)
        // 降低 fling 的灵敏度
        super.fling(velocityX / 1000)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (thunder != null) {
            val cs = arrayOf<Class<*>?>(MotionEvent::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(ev), cs, this, thunder, false, 11367)) {
                return ThunderUtil.drop(arrayOf<Any?>(ev), cs, this, thunder, false, 11367) as Boolean
            }
        }
        ThunderUtil.canTrace(11367)
        // 重置上一页的位置
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            // Also recorded here, before any child sees the event, so the start position is kept
            // even when a child consumes the down event.
            _oldScrollX = scrollX
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (thunder != null) {
            val cs = arrayOf<Class<*>?>(MotionEvent::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(ev), cs, this, thunder, false, 11365)) {
                return ThunderUtil.drop(arrayOf<Any?>(ev), cs, this, thunder, false, 11365) as Boolean
            }
        }
        ThunderUtil.canTrace(11365)
        // 重置上一页的位置
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            _oldScrollX = scrollX
        }
        // 调整到正确的位置
        if (ev?.action == MotionEvent.ACTION_UP) {
            // The dragged distance decides the branch. For example, old 0 and release at 200 gives
            // 200 ≥ 150, so it steps to 300 as page 1. Old 300 and release at 180 gives 120 in
            // either direction, under 150, so it snaps back to 300.
            _currentScrollX = scrollX
            if (_currentScrollX - _oldScrollX >= canScrollPageBoarderDistance) {
                // Posted, so it runs after this event returns and after super.onTouchEvent has
                // processed the release.
                HandlerUtil.getMainHandler().post {
                    if (thunder != null) {
                        val cs = arrayOf<Class<*>?>(HorizontalOnePageSv::class.java)
                        // The posted block repeats the hook check, passing the view as an argument
                        // instead of as the receiver.
                        if (ThunderUtil.canDrop(arrayOf<Any?>(this), cs, null, thunder, true, 11368)) {
                            ThunderUtil.dropVoid(arrayOf<Any?>(this), cs, null, thunder, true, 11368)
                            return@post
                        }
                    }
                    ThunderUtil.canTrace(11368)
                    smoothScrollTo(
                        _oldScrollX + scrollPageDistance,
                        0
                    )
                    // The page index changes only when the posted step runs. The callback then
                    // gets the new index.
                    val page = ++_currentPage
                    _pageChangeInvoke?.invoke(page)
                }
            } else if (_oldScrollX - _currentScrollX >= canScrollPageBoarderDistance) {
                HandlerUtil.getMainHandler().post {
                    if (thunder != null) {
                        val cs = arrayOf<Class<*>?>(HorizontalOnePageSv::class.java)
                        if (ThunderUtil.canDrop(arrayOf<Any?>(this), cs, null, thunder, true, 11369)) {
                            ThunderUtil.dropVoid(arrayOf<Any?>(this), cs, null, thunder, true, 11369)
                            return@post
                        }
                    }
                    ThunderUtil.canTrace(11369)
                    smoothScrollTo(
                        _oldScrollX - scrollPageDistance,
                        0
                    )
                    // Decrements with no lower bound, so repeated backward swipes near the start
                    // give negative indices.
                    val page = --_currentPage
                    _pageChangeInvoke?.invoke(page)
                }
            } else {
                // Below the threshold in both directions, the view returns to the touch-down
                // position with no page change or callback.
                HandlerUtil.getMainHandler().post {
                    if (thunder != null) {
                        val cs = arrayOf<Class<*>?>(HorizontalOnePageSv::class.java)
                        if (ThunderUtil.canDrop(arrayOf<Any?>(this), cs, null, thunder, true, 11370)) {
                            ThunderUtil.dropVoid(arrayOf<Any?>(this), cs, null, thunder, true, 11370)
                            return@post
                        }
                    }
                    ThunderUtil.canTrace(11370)
                    smoothScrollTo(
                        _oldScrollX,
                        0
                    )
                }
            }
        }
        return super.onTouchEvent(ev)
    }

    // 注册页面发生变化的回调
    fun registerPageChange(pageChange: (index: Int) -> Unit) {
        // Only one callback is kept, so a later registration replaces the earlier one.
        if (thunder != null) {
            val cs = arrayOf<Class<*>?>(Function1::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(pageChange), cs, this, thunder, false, 11366)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(pageChange), cs, this, thunder, false, 11366)
                return
            }
        }
        ThunderUtil.canTrace(11366)
        _pageChangeInvoke = pageChange
    }

    fun init() {
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr) {
        init()
    }

    companion object {
        /**
         * Static field shared by every instance. The subclass declares its own separate thunder,
         * so the methods here check only this one.
         */
        @JvmField
        var thunder: Thunder? = null
    }
}

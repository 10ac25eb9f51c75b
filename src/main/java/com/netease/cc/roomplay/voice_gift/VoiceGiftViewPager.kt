/*
 * A ViewPager that decides per gesture whether its parent may take the touch: it blocks the parent
 * on down and while horizontal movement is at least the vertical one, and releases it once
 * vertical movement wins. A gesture that moved mostly horizontally at any point reports
 * onSwipe(false) to mCallback on release. After this tracking, every event still goes through the
 * standard ViewPager dispatch.
 */
package com.netease.cc.roomplay.voice_gift

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

import kotlin.math.abs

class VoiceGiftViewPager : ViewPager {

    /**
     * Touch-down position in whole pixels, the reference for every later move in the gesture.
     */
    private var downX = 0
    private var downY = 0
    /**
     * True once any move in the current gesture was mostly horizontal; cleared on down and after
     * up.
     */
    private var isDragging = false

    var mCallback: VoiceGiftSwipeCallback? = null

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {}

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // Blocking from the first event keeps the parent from claiming the gesture before
                // its direction is known.
                parent.requestDisallowInterceptTouchEvent(true)
                downX = ev.x.toInt()
                downY = ev.y.toInt()
                isDragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val moveX = ev.x.toInt()
                val moveY = ev.y.toInt()
                // Ties count as horizontal: 10 px across and 10 px down keeps the pager in
                // control, while 5 across and 20 down lets the parent intercept.
                if (abs(moveX - downX) >= abs(moveY - downY)) {
                    parent.requestDisallowInterceptTouchEvent(true)
                    isDragging = true
                } else {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            MotionEvent.ACTION_UP -> {
                if (isDragging) {
                    // The flag is never cleared by a later vertical move, so one horizontal phase
                    // is enough to fire the callback.
                    mCallback?.onSwipe(false)
                }
                isDragging = false
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return super.onTouchEvent(ev)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
}

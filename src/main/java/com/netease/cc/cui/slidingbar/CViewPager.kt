/*
 * A ViewPager whose touch paging can be switched off. When pageScrollEnable is false, canScroll,
 * onInterceptTouchEvent and onTouchEvent return false without calling the base class, so touches
 * are neither intercepted nor handled.
 */
package com.netease.cc.cui.slidingbar

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.viewpager.widget.ViewPager

class CViewPager : ViewPager {

    /**
     * 是否允许ViewPage滑动
     */
    var pageScrollEnable: Boolean = true


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun canScroll(v: View?, checkV: Boolean, dx: Int, x: Int, y: Int): Boolean {
        return pageScrollEnable && super.canScroll(v, checkV, dx, x, y)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            pageScrollEnable && super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
            false//onInterceptTouchEvent可能会抛出异常
        }
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return pageScrollEnable && super.onTouchEvent(ev)
    }

}

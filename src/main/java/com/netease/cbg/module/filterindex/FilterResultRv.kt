/*
 * A RecyclerView that, for the whole of a touch gesture, stops the nearest enclosing
 * FilterDrawerLayout from intercepting touches, so drags on the list are not taken by the drawer.
 * onInterceptTouchEvent looks up that drawer through findDrawerParent on every event and releases
 * it on up or cancel. Whether the list itself intercepts is still left to RecyclerView.
 */
package com.netease.cbg.module.filterindex

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewParent
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.xyqcbg.widget.FilterDrawerLayout

class FilterResultRv(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    companion object {
        @JvmField
        var thunder: Thunder? = null
    }

    /**
     * Walks up the parents recursively and stops at the first FilterDrawerLayout, or returns null
     * at the top of the hierarchy when no drawer is found.
     */
    private fun findDrawerParent(parent: ViewParent?): ViewParent? {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(parent), arrayOf<Class<*>>(ViewParent::class.java), this, thunder, false, 7198)) {
        return ThunderUtil.drop(arrayOf<Any?>(parent), arrayOf<Class<*>>(ViewParent::class.java), this, thunder, false, 7198) as ViewParent?
        } else {
        ThunderUtil.canTrace(7198)
        if (parent == null) {
            return null
        }
        if (parent is FilterDrawerLayout) {
            return parent
        }
        return findDrawerParent(parent.parent)
        }
    }
    // Keeps the enclosing drawer from taking over touches until the gesture ends
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(event), arrayOf<Class<*>>(MotionEvent::class.java), this, thunder, false, 7199)) {
        return ThunderUtil.drop(arrayOf<Any?>(event), arrayOf<Class<*>>(MotionEvent::class.java), this, thunder, false, 7199) as Boolean
        } else {
        ThunderUtil.canTrace(7199)
        // Looked up on every event rather than cached, so it follows the view if it is moved to
        // another parent.
        val drawerParent = findDrawerParent(parent)
        // Applied to every action, including ACTION_DOWN, so the drawer is blocked from the start
        // of the gesture.
        drawerParent?.requestDisallowInterceptTouchEvent(true)
        when (event.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Lifts the block when the gesture ends so the drawer can handle later gestures;
                // execution then falls through to the final call below.
                drawerParent?.requestDisallowInterceptTouchEvent(false)
            }

            MotionEvent.ACTION_MOVE -> {
                drawerParent?.requestDisallowInterceptTouchEvent(true)
                return super.onInterceptTouchEvent(event)
            }
            else -> {
                return super.onInterceptTouchEvent(event)
            }
        }
        return super.onInterceptTouchEvent(event)
        }
    }
}

/*
 * Keeps a focused EditText visible when the soft keyboard resizes an activity's layout. After
 * bindLifecycle, each global layout of rootView compares the root height with the tallest height
 * seen so far. When they differ and an EditText has focus, a scroll toward that field is queued
 * for 300 ms later. The scroll is applied only when rootView is a NestedScrollView or a
 * ScrollView. The layout listener stays attached until the bound lifecycle reaches ON_DESTROY.
 */
package com.netease.cbg.util

import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbgbase.common.Logger

class SoftKeyboardUIManager(private val activity: AppCompatActivity, private val rootView: View) {

    // Tallest root height seen so far; any other height means the layout was resized.
    private var maxRootHeight = 0

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        onGlobalLayout()
    }

    private fun scrollContentBy(offset: Int) {

        if (thunder != null && ThunderUtil.canDrop(arrayOf(offset),arrayOf(Integer.TYPE), this, thunder,false,2985)) {
            ThunderUtil.dropVoid(arrayOf(offset),arrayOf(Integer.TYPE), this, thunder,false,2985)
            return
        }
        ThunderUtil.canTrace(2985)
        // Other root types ignore the offset; the smart casts work because rootView is a val.
        if (rootView is NestedScrollView) {
            rootView.smoothScrollBy(0, offset)
        } else if (rootView is ScrollView) {
            rootView.smoothScrollBy(0, offset)
        }

    }

    private fun onGlobalLayout() {

        if (thunder != null && ThunderUtil.canDrop(arrayOf(this),arrayOf(SoftKeyboardUIManager::class.java),null, thunder,true,2988)) {
            ThunderUtil.dropVoid(arrayOf(this),arrayOf(SoftKeyboardUIManager::class.java),null, thunder,true,2988)
            return
        }
        ThunderUtil.canTrace(2988)
        Logger.log("onGlobalLayout:rootView.height:${rootView.height}，decorView.height:${activity.window.decorView.height}")
        val focusedView = activity.currentFocus
        if (focusedView is EditText) {
            // On the first layout maxRootHeight is still 0, so a focused field also triggers a
            // scroll. For example, heights of 1800 and then 1000 once the keyboard opens each
            // schedule a scroll, and a return to 1800 does not.
            if (rootView.height != maxRootHeight) {
                // The field's position is read when the delayed task runs, not at this layout.
                focusedView.postDelayed({ scrollToFocusedView(focusedView) }, 300)
            }
        }
        // Updated after the check, so the current height is compared only with earlier layouts.
        maxRootHeight = Math.max(maxRootHeight, rootView.height)
        return

    }

    // Scrolls so that the focused field ends up in the top third of the window.
    private fun scrollToFocusedView(focusedView: View) {

        if (thunder != null && ThunderUtil.canDrop(arrayOf(this, focusedView),arrayOf(SoftKeyboardUIManager::class.java, View::class.java),null, thunder,true,2987)) {
            ThunderUtil.dropVoid(arrayOf(this, focusedView),arrayOf(SoftKeyboardUIManager::class.java, View::class.java),null, thunder,true,2987)
            return
        }
        ThunderUtil.canTrace(2987)
        val decorViewHeight = activity.window.decorView.height
        val position = IntArray(2)
        focusedView.getLocationOnScreen(position)
        // With a decor height of 1920 and the field's top at 1000 on screen, bottom is 1000 - 640
        // = 360 and the content scrolls by 360. A field at 500 gives -140 and no scroll.
        val bottom = position[1] - decorViewHeight / 3
        if (bottom > 0) {
            scrollContentBy(bottom)
        }

    }

    fun bindLifecycle(lifecycle: Lifecycle) {

        if (thunder != null && ThunderUtil.canDrop(arrayOf(lifecycle),arrayOf(Lifecycle::class.java), this, thunder,false,2986)) {
            ThunderUtil.dropVoid(arrayOf(lifecycle),arrayOf(Lifecycle::class.java), this, thunder,false,2986)
            return
        }
        ThunderUtil.canTrace(2986)
        // Nothing is measured until this call, so a manager that is never bound never scrolls.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        lifecycle.addObserver(object : LifecycleObserver {
            var thunder: Thunder? = null


            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {

                if (thunder != null && ThunderUtil.canDrop(arrayOf(),null,this, thunder,false,2989)) {
                    ThunderUtil.dropVoid(arrayOf(),null,this, thunder,false,2989)
                    return
                }
                ThunderUtil.canTrace(2989)
                // Removing the listener here keeps the view tree from holding this manager and its
                // activity after destruction.
                rootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)

            }
        })

    }

    fun getRootView(): View = rootView
    companion object {
        // Hot-patch hook; when set, it may take over the methods above.
        @JvmField
        var thunder: Thunder? = null
    }
}

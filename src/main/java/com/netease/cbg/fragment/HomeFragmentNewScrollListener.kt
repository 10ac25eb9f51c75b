/*
 * Forwards each RecyclerView scroll callback to the shared ScrollTracker instance, imported as
 * RecyclerScrollManager, passing the view's context and the view itself.
 */
package com.netease.cbg.fragment

import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.tracker.widget.ScrollTracker as RecyclerScrollManager

class HomeFragmentNewScrollListener:RecyclerView.OnScrollListener() {

    companion object{
        @JvmField
        var thunder: Thunder? = null
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (thunder != null) {
            val thunderArgs = arrayOf<Any>(recyclerView, dx, dy)
            val thunderParams = arrayOf<Class<*>?>(RecyclerView::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(thunderArgs, thunderParams, this, thunder, false, 18199)) {
                ThunderUtil.dropVoid(thunderArgs, thunderParams, this, thunder, false, 18199)
                return
            }
        }
        ThunderUtil.canTrace(18199)
        super.onScrolled(recyclerView, dx, dy)
        // Runs after super.onScrolled on every callback, including the dx = dy = 0 call that
        // RecyclerView makes after a layout pass, so the tracker also sees updates with no
        // scrolling.
        RecyclerScrollManager.getInstance().onScroll(recyclerView.context,recyclerView)
    }
}

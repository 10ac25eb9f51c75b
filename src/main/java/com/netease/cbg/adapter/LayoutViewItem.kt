package com.netease.cbg.adapter

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.netease.cbgbase.adapter.AbsViewHolder

/**
 * A whole-view row of a [CbgMultiTypeAdapter] (a footer such as the home's loading row): its view
 * is the holder made for its [type] by the creator registered under that type; the callback hears
 * when the row is bound and recycled.
 */
class LayoutViewItem(val type: String) {

    interface ViewCallback {
        /** The row's view is (re)bound on screen. */
        fun onViewBind(view: ViewGroup) {}

        /** The row's view left the screen and may be reused. */
        fun onViewRecycled(view: ViewGroup?) {}
    }

    private var viewCallback: ViewCallback? = null

    fun setViewCallback(callback: ViewCallback?) {
        viewCallback = callback
    }

    fun getViewCallback(): ViewCallback? = viewCallback

    /** The row's view, from the holder the type's creator makes; the holder lives as long as [owner]. */
    fun createView(parent: ViewGroup, owner: Any?): View {
        val creator = creators[type] ?: throw IllegalStateException("no view creator for layout item \"$type\"")
        val holder = creator(parent)
        if (owner is LifecycleOwner) {
            holder.setLifecycleOwner(owner)
        }
        return holder.mView
    }

    companion object {
        private val creators = HashMap<String, (ViewGroup) -> AbsViewHolder>()

        /** The holder rows of this type are made with (registered by the page's holder factory). */
        @JvmStatic
        fun registerCreator(type: String, creator: (ViewGroup) -> AbsViewHolder) {
            creators[type] = creator
        }
    }
}

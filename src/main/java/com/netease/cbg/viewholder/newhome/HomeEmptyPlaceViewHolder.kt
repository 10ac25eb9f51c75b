/*
 * Blank FrameLayout placeholder in the home list whose height follows the search layout. When the
 * view is created, it registers for the "home_search_layout_change" event. Each event logs the
 * height and posts an update to the view, which resizes it only if the height differs.
 * attachLifecycleOwner passes an owner to the base holder.
 */
package com.netease.cbg.viewholder.newhome

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.common.Logger as LogUtil

class HomeEmptyPlaceViewHolder(view: View) : AbsViewHolder(view) {

    override fun onViewCreate() {
        super.onViewCreate()
        register("home_search_layout_change") { height: Int? ->
            onSearchLayoutChange(this, height)
        }
    }

    fun attachLifecycleOwner(owner: LifecycleOwner) {
        setLifecycleOwner(owner)
    }

    companion object {
        private fun onSearchLayoutChange(holder: HomeEmptyPlaceViewHolder, height: Int?) {
            LogUtil.log("HomeEmptyPlaceViewHolder", "home_search_layout_change height = $height")
            // Posting runs applyHeight later on the view's UI thread instead of inside the event
            // callback.
            holder.mView.post { applyHeight(holder, height) }
        }

        private fun applyHeight(holder: HomeEmptyPlaceViewHolder, height: Int?) {
            val view = holder.mView
            val layoutParams = view.layoutParams
            // Equal heights return early, so no relayout is requested when nothing changed.
            if (height == layoutParams.height) {
                return
            }
            layoutParams.height = height!!
            // Reassigning the params makes the view request a layout at the new height.
            view.layoutParams = layoutParams
        }

        // extraData, when it is an Int, gives the initial height of the placeholder
        fun create(parent: ViewGroup, extraData: Any?): HomeEmptyPlaceViewHolder {
            // A null or non-Int extraData gives height 0, while extraData 120 gives a view 120
            // pixels tall that fills the parent's width.
            val height = extraData as? Int ?: 0
            val view = FrameLayout(parent.context)
            view.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
            )
            return HomeEmptyPlaceViewHolder(view)
        }
    }
}

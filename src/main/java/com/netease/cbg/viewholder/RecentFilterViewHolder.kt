/*
 * Shows the recently used filters from RecentSelectFilterHelper as a row of inflated item views.
 * When that list is empty, a separate view is shown instead. The list is rebuilt by
 * refreshFilters, which is called both directly and whenever the "key_update_recent_filter_holder"
 * event fires. Tapping a row passes its FilterItem to the caller's callback. Tapping the title
 * area either finishes the hosting Activity or opens RecentFilterFragment, depending on
 * finishOnSelect. Both kinds of tap record a tracking event.
 */
package com.netease.cbg.viewholder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.netease.cbg.activities.ContainerActivity
import com.netease.cbg.databinding.HolderRecentFilterBinding
import com.netease.cbg.databinding.ItemCommonlyUsedFilterBinding
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.module.recentfilter.RecentFilterFragment
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.xyqcbg.common.RecentSelectFilterHelper
import com.netease.cbg.tracker.TrackerManager
import com.netease.cbg.tracker.action.TrackEvent

class RecentFilterViewHolder(
    private val helper: RecentSelectFilterHelper,
    view: View,
    private val finishOnSelect: Boolean,
    private val onRecentFilterClick: (RecentSelectFilterHelper.FilterItem) -> Unit,
) : AbsViewHolder(view) {
    private val binding = HolderRecentFilterBinding.bind(view)

    /**
     * The list is not built here, so it stays empty until refreshFilters is called or the event
     * first fires.
     */
    init {
        // Rebuild the list whenever the recent filters are updated elsewhere
        BikeHelper.observe<String>("key_update_recent_filter_holder", this) {
            onFilterUpdate(this, it)
        }
    }

    /**
     * Clearing first keeps repeated refreshes from stacking duplicate rows.
     */
    fun refreshFilters() {
        binding.recentFilterLayout.removeAllViews()

        val filtersToUse = helper.getRecentFilterList()
        // Whether the list is empty decides only which view is visible; the loop below then adds
        // no rows.
        if (filtersToUse.isEmpty()) {
            binding.commonUseView.visibility = View.VISIBLE
        } else {
            binding.commonUseView.visibility = View.GONE
        }

        // Reassigned on every refresh, replacing the previous listener rather than adding another.
        binding.recentTitleTopLayout.setOnClickListener { onManageClick(this, it) }

        for (item in filtersToUse) {
            // Inflated without a parent and then attached with addView, so each refresh creates
            // fresh row views.
            val itemBinding = ItemCommonlyUsedFilterBinding.inflate(LayoutInflater.from(mView.context))
            itemBinding.filterName.text = item.filterJson.optString("__filter_title_out_side")
            itemBinding.root.setOnClickListener {
                onFilterItemClick(this, item, itemBinding, it)
            }

            binding.recentFilterLayout.addView(itemBinding.root)
        }
    }

    companion object {
        private fun onManageClick(
            holder: RecentFilterViewHolder,
            view: View
        ) {
            // mContext is cast to Activity in this branch, so the holder must sit in an Activity
            // context when finishOnSelect is true.
            if (holder.finishOnSelect) {
                (holder.mContext as Activity).finish()
            } else {
                ContainerActivity.showFragment((holder.mContext), RecentFilterFragment::class.java)
            }
            // Tracked after either branch runs, with the same event and label.
            TrackerManager.getInstance().trace(
                TrackEvent.recentFilterSetting.clone()
                    .withLabel("去设置常用筛选")
            )
        }

        private fun onFilterItemClick(
            holder: RecentFilterViewHolder,
            item: RecentSelectFilterHelper.FilterItem,
            itemBinding: ItemCommonlyUsedFilterBinding,
            view: View
        ) {
            // The callback runs before tracking, and the tracking label is the text currently
            // shown in the row.
            holder.onRecentFilterClick(item)
            TrackerManager.getInstance().trace(
                TrackEvent.recentFilterItem.clone()
                    .withLabel(itemBinding.filterName.text.toString())
            )
        }

        /**
         * The event payload is ignored; any update rebuilds the whole list from the helper.
         */
        private fun onFilterUpdate(
            holder: RecentFilterViewHolder,
            action: String?
        ) {
            holder.refreshFilters()
        }
    }


}

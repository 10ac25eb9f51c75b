/*
 * Keeps the row data and the adapter in step: the removed item is dropped from
 * collectMenuHelper.items before the adapter is notified at index i.
 */
package com.netease.cbg.module.collect

import collectitem.CollectItemHost
import com.netease.cbg.viewholder.CrossServerLimitDiscountViewHolder

class RemoveItemListener(private val fragment: FavorFragmentNew) : CollectItemHost.ItemRemovedListener {
    override fun onItemRemoved(
        i: Int,
        item: CrossServerLimitDiscountViewHolder.DiscountInfo
    ) {
        fragment.collectMenuHelper.items.remove(item)
        fragment.adapter.notifyItemRemoved(i)
    }
}

package com.netease.cbg.viewholder.viewbinder.autotopic.model

/**
 * The sort bar of an auto topic list: its items in display order.
 */
class SortInfo(val items: List<SortItem>) {

    /**
     * One sort entry; [sortOrder] is 1 for ascending and 2 for descending, and only matters for
     * the selected entry.
     */
    class SortItem(
        val text: String?,
        val arrowVisible: Boolean,
        val isSelected: Boolean,
        val sortOrder: Int
    )
}

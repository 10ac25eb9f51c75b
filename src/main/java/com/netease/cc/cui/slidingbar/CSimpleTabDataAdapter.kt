/*
 * Supplies the tab count and titles from a nullable list; a null list means no tabs.
 */
package com.netease.cc.cui.slidingbar

open class CSimpleTabDataAdapter<T:CTabItem>(var tabItems:List<T>?) : CTabDataAdapter() {
    override fun getCount(): Int {
        return tabItems?.size ?: 0
    }

    override fun getPageTitle(position: Int): String {
        // Empty string when the list or the item's title is null.
        return tabItems?.get(position)?.title ?: ""
    }
}

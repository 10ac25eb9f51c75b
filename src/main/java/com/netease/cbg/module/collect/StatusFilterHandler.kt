/*
 * Opens the status popup over the fragment's view, built from collectMenuHelper.items, with the
 * label for the current sortType preselected.
 */
package com.netease.cbg.module.collect

import org.json.JSONObject
import popup.StatusPopupHelper

class StatusFilterHandler constructor(private val fragment: FavorFragmentNew) : (Int, List<*>, JSONObject?) -> Unit {
    override fun invoke(position: Int, list: List<*>, result: JSONObject?) {
        showStatusFilter(position, list, result)
    }

    private fun showStatusFilter(position: Int, list: List<*>, result: JSONObject?) {
        // 0 maps to 全部, 1 to 已降价, 2 to 已失效, and any other value to 未知.
        val selectedStatus = when (fragment.sortType) {
            0 -> "全部"
            1 -> "已降价"
            2 -> "已失效"
            else -> "未知"
        }
        StatusPopupHelper.show(fragment.collectMenuHelper.items, selectedStatus, fragment.mView)
    }
}

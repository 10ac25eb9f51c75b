/*
 * Loads the favourites list with the sell-first flag set. Whenever the parsed list is non-empty, a
 * SellFirstHeader is put at index 0.
 */
package com.netease.cbg.module.collect

import android.content.Context
import collectitem.SellFirstHeader
import collectlist.CollectListTask
import collectlist.ProductInfoBuilder
import com.netease.cbgbase.util.CollectionUtils
import com.netease.xyqcbg.net.ApiRequest
import itemlist.GameItemList
import org.json.JSONObject

class SellFirstListLoader(private val fragment: FavorFragmentNew, request: ApiRequest, context: Context) : CollectListTask(request, context) {
    override fun allowsRefresh(): Boolean {
        //全部列表已排序或失效列表
        return if (fragment.sortType == 0) fragment.currentSortOrder?.field == "can_sell_first" else fragment.sortType == 2
    }

    override fun onLoadSuccess(items: GameItemList?, result: JSONObject?) {
        fragment.applyCollectResult(result, items)
        // The header goes only into non-empty lists and is added after applyCollectResult. For
        // example, with sortType 1 it is unchecked.
        if (!CollectionUtils.isEmpty(items) && items != null) {
            items.add(
                0,
                SellFirstHeader().apply {
                    this.isChecked = if (fragment.sortType == 0) fragment.itemList.getCount() > 0 else fragment.sortType == 2
                })
        }
    }

    override fun parseResult(result: JSONObject): GameItemList {
        return ProductInfoBuilder.build(
            fragment.mActivity, fragment.nonNullProductFactory, result,
            fragment.ordersByKey, fragment.selectAllView.isSelected,
            fragment.isSortAscending, true
        )
    }
}

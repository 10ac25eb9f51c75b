/*
 * Loads the favourites list for FavorFragmentNew through CollectListTask. parseResult builds the
 * item list from the JSON reply, and onLoadSuccess then hands that list to the fragment, updates
 * the count info, scrolls back to the top and shows the content.
 */
package com.netease.cbg.module.collect

import android.content.Context
import collectlist.CollectListTask
import collectlist.ProductInfoBuilder
import com.netease.cbg.helper.BikeHelper
import com.netease.xyqcbg.net.ApiRequest
import itemlist.GameItemList
import org.json.JSONObject
import scroll.ListScroller

class CollectListLoader(private val fragment: FavorFragmentNew, request: ApiRequest, context: Context) : CollectListTask(request, context) {
    override fun allowsRefresh(): Boolean {
        return fragment.sortType != 2
    }

    /**
     * Paging stops once currentPage() reaches 5: page 4 still loads more if hasMore() is true, but
     * page 5 does not.
     */
    override fun canLoadMore(): Boolean {
        return currentPage() < 5 && hasMore()
    }

    override fun onLoadSuccess(items: GameItemList?, result: JSONObject?) {
        fragment.activityBase.hideLoading()
        fragment.isRefreshing = false
        // The spinner and refreshing flag are cleared before this return, so a null reply still
        // ends the loading state but leaves the list and counts untouched.
        result?:return
        if (result.optBoolean("has_onsale_collect")) {
            BikeHelper.trigger("bike_open_push_item_key")
        }
        fragment.applyCollectResult(result, items)
        fragment.updateCountInfo(result)
        ListScroller.scrollToTop(fragment.flowRecycler.recyclerView)
        fragment.activityBase.showContent()
    }

    override fun parseResult(result: JSONObject): GameItemList {
        // The final false flag is the one setting that differs from SellFirstListLoader, which
        // passes true.
        return ProductInfoBuilder.build(fragment.mActivity, fragment.nonNullProductFactory, result,
            fragment.ordersByKey, fragment.selectAllView.isSelected,
            fragment.isSortAscending, false)
    }
}

package com.netease.cbg.module.search

import android.content.Context
import com.netease.cbg.common.ProductFactory
import com.netease.xyqcbg.net.ProgressNetCallback
import org.json.JSONObject

/**
 * Loads the search hot boards of the product: the answer's "board_list" holds one entry per board
 * ({"title": ..., "data": [{"sort": rank, "key": word, "up_down": -1/0/1}, ...]}).
 */
object HotBoardLoader {

    /** Asks for the boards with at most [count] words each; [showProgress] shows the loading dialog. */
    @JvmStatic
    fun loadHotBoardList(
        context: Context,
        productFactory: ProductFactory,
        count: Int,
        showProgress: Boolean,
        callback: (JSONObject) -> Unit
    ) {
        val params = HashMap<String, String>()
        params["count"] = count.toString()
        productFactory.apiClient.request("hotwords.py?act=get_hot_board_list", params, object : ProgressNetCallback(context, showProgress) {
            override fun onSuccess(response: JSONObject) {
                callback(response)
            }
        })
    }
}

/*
 * Opens the game center detail screen for the product id read from the action URL's product query
 * parameter.
 */
package com.netease.cbg.inneraction

import android.content.Context
import com.netease.cbg.helper.GameCenterHelper
import com.netease.xyqcbg.model.ActionEvent

class GameCenterDetailAction : InnerAction("game_center_detail", 10) {

    override fun perform(context: Context, actionConfig: ActionEvent) {
        var productId = ""
        val url = actionConfig.url
        if (url != null && url.contains("product")) {
            // the url may mention "product" without carrying the query parameter
            productId = actionConfig.uri.getQueryParameter("product") ?: ""
        }
        // When the URL is null, lacks "product", or has no such parameter, an empty id is passed.
        GameCenterHelper.showGameDetail(context, productId)
    }
}

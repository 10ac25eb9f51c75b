package com.netease.cbg.viewholder.fastsell

import com.netease.cbg.common.ProductFactory
import com.netease.xyqcbg.net.ResponseHandler

/** The server calls of the fast-sell lists. */
object ProductRepository {

    /**
     * Takes an equip off the list of equips to reprice: closes its change-price tip
     * (cgi/api/change_price_tips/close_tips with the equip's game_ordersn and serverid).
     */
    @JvmStatic
    fun removeChangePriceEquip(
        productFactory: ProductFactory,
        gameOrderSn: String,
        serverId: Int,
        responseHandler: ResponseHandler
    ) {
        val params = HashMap<String, String>()
        params["game_ordersn"] = gameOrderSn
        params["serverid"] = serverId.toString()
        productFactory.http.request("cgi/api/change_price_tips/close_tips", params, responseHandler)
    }
}

package com.netease.cbg.activities

import com.netease.cbg.CbgApp
import com.netease.cbg.common.ProductFactory
import com.netease.xyqcbg.net.ErrorInfo2
import com.netease.xyqcbg.net.ProgressNetCallback
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import kotlin.coroutines.resume

/**
 * The text blocks of an equip's diy description: the seller points (highlights) the server offers
 * for an equip on sale, read from the trade API next to the one the description is saved through
 * (user_trade.py?act=change_diy_description).
 */
object TextBlock {

    /** The server's answer ({"data": [{"name", "id"}]}), or null when the request fails. */
    suspend fun fetchSellerPoints(productFactory: ProductFactory, gameOrderSn: String, serverId: String): JSONObject? =
        suspendCancellableCoroutine { cont ->
            val params = mapOf("serverid" to serverId, "game_ordersn" to gameOrderSn)
            productFactory.getHttp().request("user_trade.py?act=get_diy_sell_points", params,
                object : ProgressNetCallback(CbgApp.getContext(), false) {
                    override fun onSuccess(response: JSONObject) {
                        if (cont.isActive) cont.resume(response)
                    }

                    override fun onError(errorInfo: ErrorInfo2) {
                        super.onError(errorInfo)
                        if (cont.isActive) cont.resume(null)
                    }
                })
        }
}

/*
 * Builds and sends the server requests for putting equips on sale: a batch listing at discounted
 * prices, an automatic price lookup, agent condition handling, audit cancellation and a promotion
 * fee check. Each method builds a string parameter map and passes it to productFactory.http.
 * batchPutOnSale is the only suspending call and returns the response JSON. The other methods
 * deliver their results through a ResponseHandler. calcOnSalePrice computes the per-equip price
 * used by the batch request.
 */
package com.netease.cbg.http.cbgapi

import android.content.Context
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.models.Equip
import com.netease.cbg.network.suspendPost
import com.netease.xyqcbg.net.ErrorInfo2 as ErrorInfo
import com.netease.cbg.common.BooleanResultCallback as ResultCallback
import com.netease.cbg.common.paramMap
import com.netease.xyqcbg.net.ResponseHandler
import org.json.JSONArray
import org.json.JSONObject

object PutOnSaleApi {

    suspend fun batchPutOnSale(
        productFactory: ProductFactory,
        context: Context?, selectedEquips: Set<Equip>,
        discount: Double
    ): JSONObject? {
        // Each selected equip becomes one JSON entry holding its order serial, server id and the
        // price from calcOnSalePrice. The whole array is then sent as a single string parameter
        // next to the raw discount.
        val array = JSONArray()
        selectedEquips.forEach {
            array.put(JSONObject().apply {
                put("game_ordersn", it.game_ordersn)
                put("price", calcOnSalePrice(it, discount))
                put("server_id", it.serverid)
            })
        }
        val params = HashMap<String, String>()
        params["onsale_values"] = array.toString()
        params["discount"] = discount.toString()
        // context must be non-null here, because a null context throws before the request is sent.
        // The call suspends until the response arrives.
        return productFactory.http.suspendPost(
            context = context!!,
            url = "cgi/api/onsale_batch",
            params = params,
            loadingMessage = "加载中..."
        )
    }

    fun requestAutoPrice(
        context: Context, productFactory: ProductFactory,
        equip: Equip, callback2: ResultCallback<Long?>
    ) {
        val params: MutableMap<String, String> = HashMap()
        val game_ordersn = equip.game_ordersn
        params["game_ordersn"] = game_ordersn
        params["serverid"] = equip.serverid.toString() + ""
        // The response is handled by AutoPriceCallback, which passes a flag and a price to
        // callback2.
        productFactory.http.request(
            "/cgi/api/get_equip_auto_price", params,
            AutoPriceCallback(callback = callback2, context = context)
        )
    }


    fun handleAgentConditions(
        productFactory: ProductFactory,
        agentId: String,
        type: String,
        responseHandler: ResponseHandler
    ) {
        productFactory.http.request(
            "cgi/api/handle_agent_conditions",
            paramMap {
                put("agent_id", agentId)
                put("op_type", type)
            }, responseHandler
        )
    }

    fun cancelAudit(productFactory: ProductFactory, equip: Equip, responseHandler: ResponseHandler) {
        val params: MutableMap<String, String> = HashMap()
        val equipid = equip.equipid
        params["equipid"] = equipid
        params["serverid"] = equip.serverid.toString() + ""
        productFactory.http.request("cgi/api/audit/cancel_audit", params, responseHandler)
    }

    /**
     *检查分享推广费率
     */
    fun checkPromotionFee(
        productFactory: ProductFactory,
        equipPrice: Long,
        promotionFee: Long,
        responseHandler: ResponseHandler
    ) {
        val builder =
            paramMap {
                put("onsale_price", equipPrice.toString() + "")
                put("promotion_fee", promotionFee.toString() + "")
            }
        productFactory.http.request(
            "/cgi/api/share_promotion/check_promotion_fee",
            builder, responseHandler
        )
    }

    /**
     * Applies the discount, rounds up to the next multiple of 10 and never goes below the minimum sale price.
     */
    fun calcOnSalePrice(equip: Equip, discount: Double): Long {
        // A discount of exactly 1.0 returns last_price unchanged and skips both the rounding and
        // the minimum check.
        if (discount == 1.0) {
            return equip.last_price
        }
        // The price is truncated and then rounded up to a multiple of 10. For example, last_price
        // 1235 at 0.9 gives 1111.5, which truncates to 1111 and becomes 1111 - 1 + 10 = 1120. A
        // result that is already a multiple of 10, such as 1110, is kept as it is.
        var price = (equip.last_price * discount).toLong()
        if (price % 10 != 0L) {
            price = price - price % 10 + 10
        }
        if (price < equip.min_onsale_price) {
            price = equip.min_onsale_price
        }
        return price
    }

    private class AutoPriceCallback(
        private val callback: ResultCallback<Long?>,
        context: Context?
    ) :
        ResponseHandler(context, true) {
        /**
         * optBoolean and optLong fall back to false and 0 when the keys are absent.
         */
        protected override fun onSuccess(result: JSONObject) {
            callback.onResult(
                result.optBoolean("has_auto_price"),
                result.optLong("auto_price")
            )
        }

        /**
         * The base handler processes the error first. The caller then receives false with -1,
         * which differs from the 0 that a successful response without auto_price produces.
         */
        protected override fun onError(errorInfo: ErrorInfo) {
            super.onError(errorInfo)
            callback.onResult(false, -1L)
        }
    }
}

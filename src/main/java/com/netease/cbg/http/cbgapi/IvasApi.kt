/*
 * Builds the trade-history service requests. Each method chooses its path with
 * productFactory.useAppApi(), either an app-api script with an act query or a cgi path; only
 * getEquipTradeHistory has a single path. The suspend readers send form GETs through
 * suspendGetForm with the app context and a URL from getUrl. getBuyOrder posts a form and maps the
 * reply's "order" into an IvasOrder. The last three methods build serverid or equip_server_id, loc
 * and view_loc plus one equip key, then hand the map and a ResponseHandler to http.request without
 * returning anything. No state is shared between calls.
 */
package com.netease.cbg.http.cbgapi

import com.netease.cbg.common.ProductFactory
import com.netease.cbg.models.Equip
import com.netease.cbg.network.suspendGetForm
import com.netease.cbg.network.suspendPostForm
import com.netease.cbgbase.utils.JsonUtils
import com.netease.xyqcbg.ivas.model.IvasOrder
import com.netease.cbg.common.ParamMapBuilder
import com.netease.xyqcbg.net.ResponseHandler

object IvasApi {
    /** A page of the trade history list (search_type, is_on_sale, page, count ...); null when the request failed. */
    suspend fun getTransactionList(productFactory: ProductFactory, params: Map<String, String>): org.json.JSONObject? {
        // When useAppApi() is true the act goes in the query string of a shared script; otherwise
        // it is the last segment of a cgi path.
        val path =
            if (productFactory.useAppApi())
                "app-api/trade_history.py?act=get_transaction_list" else
                "cgi/api/trade_history/get_transaction_list"
        // getUrl turns the relative path into the full URL before the GET; the caller's params are
        // sent as they are.
        return productFactory.http.suspendGetForm(com.netease.cbg.CbgApp.getContext(), productFactory.http.getUrl(path), params)
    }

    /** A page of the purchases of the trade-history service (page, count); null when the request failed. */
    suspend fun getPayRecordList(productFactory: ProductFactory, params: Map<String, String>): org.json.JSONObject? {
        val path =
            if (productFactory.useAppApi())
                "app-api/trade_history.py?act=get_pay_record_list" else
                "cgi/api/trade_history/get_pay_record_list"
        return productFactory.http.suspendGetForm(com.netease.cbg.CbgApp.getContext(), productFactory.http.getUrl(path), params)
    }

    /** A page of the equips the trade-history service was used on (page, count); null when the request failed. */
    suspend fun requestUsedRecordList(productFactory: ProductFactory, params: Map<String, String>): org.json.JSONObject? {
        val path =
            if (productFactory.useAppApi())
                "app-api/trade_history.py?act=get_consume_record_list" else
                "cgi/api/trade_history/get_consume_record_list"
        return productFactory.http.suspendGetForm(com.netease.cbg.CbgApp.getContext(), productFactory.http.getUrl(path), params)
    }

    /**
     * The user's trade-history query times (total_avail_times, give_avail_times, normal_avail_times,
     * will_expire_times, expire_time_desc); null when the request failed.
     */
    suspend fun queryHistoryTimes(productFactory: ProductFactory): org.json.JSONObject? {
        val path =
            if (productFactory.useAppApi())
                "app-api/trade_history.py?act=get_avail_times" else
                "cgi/api/trade_history/get_avail_times"
        // This query takes no parameters, so an empty map is sent.
        return productFactory.http.suspendGetForm(com.netease.cbg.CbgApp.getContext(), productFactory.http.getUrl(path), emptyMap())
    }

    /** The packs of query times on sale ("sku_list" of SkuPayInfo); null when the request failed. */
    suspend fun querySkuList(productFactory: ProductFactory): org.json.JSONObject? {
        val path =
            if (productFactory.useAppApi())
                "app-api/trade_history.py?act=get_sku_list" else
                "cgi/api/trade_history/get_sku_list"
        return productFactory.http.suspendGetForm(com.netease.cbg.CbgApp.getContext(), productFactory.http.getUrl(path), emptyMap())
    }

    /** Places the buy order of a pack (sku_id): the reply's "order", or null when the request failed or held none. */
    suspend fun getBuyOrder(productFactory: ProductFactory, skuId: String): IvasOrder? {
        val path =
            if (productFactory.useAppApi())
                "app-api/trade_history.py?act=add_order" else
                "cgi/api/trade_history/add_order"
        // Unlike the GET readers, this call passes the relative path directly and not through
        // getUrl.
        val result = productFactory.http.suspendPostForm(com.netease.cbg.CbgApp.getContext(), path, mapOf("sku_id" to skuId), true)
        // optJSONObject returns null when "order" is missing or is not an object, so a failed
        // request and a reply without an order both end in null.
        val order = result?.optJSONObject("order") ?: return null
        // The order is parsed again from its JSON text into IvasOrder.
        return JsonUtils.parseObject(order.toString(), IvasOrder::class.java)
    }

    /**
     * Asks which services are available for an equip; the reply goes to responseHandler instead of
     * being returned.
     */
    fun getEquipAvailService(
        productFactory: ProductFactory,
        equip: Equip,
        serverId: String,
        loc: String,
        viewLoc: String,
        responseHandler: ResponseHandler
    ) {
        // The built map is extended with put below, so the equip identifier is added after the
        // three shared keys.
        val paramMap = ParamMapBuilder.paramMap {
            add("equip_server_id", serverId)
            add("loc", loc)
            add("view_loc", viewLoc)
        }

        // fid takes priority over game_ordersn; for example, fid "" and game_ordersn "A1" sends
        // only game_ordersn, and when both are null or empty neither key is sent.
        if (!equip.fid.isNullOrEmpty()) {
            paramMap.put("fid", equip.fid)
        } else if (!equip.game_ordersn.isNullOrEmpty()) {
            paramMap.put("game_ordersn", equip.game_ordersn)
        }

        val url =
            if (productFactory.useAppApi())
                "app-api/trade_history.py?act=get_equip_avail_service" else
                "cgi/api/trade_history/get_equip_avail_service"
        // The relative path goes straight to request, which delivers the result to the handler.
        productFactory.http.request(url, paramMap, responseHandler)
    }

    /**
     * 使用增值相关服务时的上报
     */
    fun consumeService(
        productFactory: ProductFactory,
        fid: String?,
        gameOrderSn: String?,
        serverId: String,
        loc: String,
        viewLoc: String,
        responseHandler: ResponseHandler
    ) {
        // Reports that a service was used, with the same parameter layout as getEquipAvailService,
        // but the identifiers arrive as nullable arguments instead of from an Equip.
        val paramMap = ParamMapBuilder.paramMap {
            add("equip_server_id", serverId)
            add("loc", loc)
            add("view_loc", viewLoc)
        }

        // Same priority rule: a non-empty fid wins, then a non-empty gameOrderSn, otherwise
        // neither is added.
        if (!fid.isNullOrEmpty()) {
            paramMap.put("fid", fid)
        } else if (!gameOrderSn.isNullOrEmpty()) {
            paramMap.put("game_ordersn", gameOrderSn)
        }
        val url =
            if (productFactory.useAppApi())
                "app-api/trade_history.py?act=consume_service" else
                "cgi/api/trade_history/consume_service"
        productFactory.http.request(url, paramMap, responseHandler)
    }

    /**
     * Fetches one equip's trade history; the server id is sent as "serverid" here, not
     * "equip_server_id".
     */
    fun getEquipTradeHistory(
        productFactory: ProductFactory,
        fid: String?,
        gameOrderSn: String?,
        serverId: String,
        loc: String,
        viewLoc: String,
        responseHandler: ResponseHandler
    ) {
        val paramMap = ParamMapBuilder.paramMap {
            add("serverid", serverId)
            add("loc", loc)
            add("view_loc", viewLoc)
        }

        if (!fid.isNullOrEmpty()) {
            paramMap.put("fid", fid)
        } else if (!gameOrderSn.isNullOrEmpty()) {
            paramMap.put("game_ordersn", gameOrderSn)
        }
        // This path is the app-api one whatever useAppApi() returns, unlike the other methods in
        // this object.
        productFactory.http.request("app-api/trade_history.py?act=get_history", paramMap, responseHandler)
    }
}

/*
 * Builds request parameters for equipment-related server endpoints and hands them to
 * productFactory.http, keeping no state of its own. Results come back in one of two ways: suspend
 * functions return the JSONObject? from suspendPostForm or suspendGetForm, and the other functions
 * pass a ResponseHandler that receives the response. In several methods,
 * productFactory.useAppApi() and config.isEidEnabled decide which endpoint, act or identifier is
 * sent. Recommendation calls take a full URL from config.getRecommdHttpUrl, and some convert a
 * Bundle with CbgHttpUtil.bundleToBodyMap. buildRecommendRequest is the only method that returns
 * its request unsent.
 */
package com.netease.cbg.http.cbgapi

import android.content.Context
import android.os.Bundle
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.network.CbgHttpRequest as AsyncRequest
import com.netease.cbg.network.suspendGetForm
import com.netease.cbg.network.suspendPostForm
import com.netease.cbg.common.Callback2 as ResultCallback
import com.netease.cbg.common.paramMap
import com.netease.cbg.util.CbgHttpUtil
import com.netease.cbgbase.util.StringUtils as UrlUtil
import com.netease.xyqcbg.net.ResponseHandler
import com.netease.xyqcbg.statis.action.ScanAction
import org.json.JSONObject

object EquipApi {

    /**
     * Posts a buyer's offer on one listing and suspends until the JSON result arrives, with
     * showDialog set. The price and the percent both go as decimal strings: quotePriceFen 150000
     * and quotePercent 90 become "150000" and "90".
     */
    suspend fun buyerQuote(
        productFactory: ProductFactory,
        context: Context,
        serverId: Int,
        gameOrderSn: String,
        quotePercent: Int,
        quotePriceFen: Long,
    ): JSONObject? {
        val param = paramMap {
            add("serverid", serverId.toString())
            add("game_ordersn", gameOrderSn)
            add("offer_price", quotePriceFen.toString())
            add("offer_price_percent", quotePercent.toString())
        }
        return productFactory.http.suspendPostForm(
            context = context,
            url = "cgi/api/offer/add",
            params = param,
            showDialog = true
        )
    }

    fun changeCollect(
        productFactory: ProductFactory,
        memo: String,
        serverId: Int,
        gameOrdersn: String,
        responseHandler: ResponseHandler
    ) {
        val params = HashMap<String, String>()
        params["obj_serverid"] = serverId.toString()
        params["game_ordersn"] = gameOrdersn
        val urlParams = mapOf("memo" to memo)
        // The memo goes onto the URL through UrlUtil.appendParams, while the server id and the
        // order sn travel in the parameter map.
        val url = UrlUtil.appendParams("app-api/user_info.py?act=change_collect", urlParams)
        productFactory.http.request(url, params, responseHandler)
    }

    fun ignoreSellingTips(
        serverId: String, gameOrderSn: String,
        productFactory: ProductFactory,
        context: Context, isCancellable: Boolean,
        callback: Runnable?
    ) {
        val xyqHttpApi = productFactory.http
        val params = HashMap<String, String>()
        params["serverid"] = serverId
        params["game_ordersn"] = gameOrderSn
        // On success, IgnoreSellingTipsHandler runs callback only if it is non-null, so passing
        // null just skips the follow-up step.
        xyqHttpApi.request(
            "app-api/notice.py?act=ignore_selling_tips", params,
            IgnoreSellingTipsHandler(callback, context, isCancellable)
        )
    }

    fun queryEquipList(
        productFactory: ProductFactory,
        serverId: Int,
        eid: String?,
        gameOrderSn: String?,
        latest: Int = 0,
        responseHandler: ResponseHandler,
        extra: HashMap<String, String>? = null
    ) {
        val params = HashMap<String, String>()
        params["serverid"] = serverId.toString()
        // eid wins only when config.isEidEnabled is also true. A non-null eid with the flag off
        // falls through to the order sn branch. If neither branch applies, no act or identifier is
        // sent, only serverid and latest.
        if (eid != null && productFactory.config.isEidEnabled) {
            params["eid"] = eid
            // For the eid path, the act name depends on useAppApi(): "get_equip_by_eid" or
            // "get_equip_detail_by_eid".
            if (productFactory.useAppApi()) {
                params["act"] = "get_equip_by_eid"
            } else {
                params["act"] = "get_equip_detail_by_eid"
            }
        } else if (gameOrderSn != null) {
            params["game_ordersn"] = gameOrderSn
            params["act"] = "get_equip_detail"
        }
        params["latest"] = latest.toString()
        // extra is merged last, so on a key collision its values replace serverid, act or latest.
        extra?.let { params.putAll(it) }
        productFactory.http.request("query.py?", params, responseHandler)
    }

    fun getEquipShareInfo(
        context: Context, productFactory: ProductFactory, serverId: Int,
        eid: String?, orderSn: String?, callback: ResultCallback<JSONObject?>
    ) {
        val params: MutableMap<String, String> = HashMap()
        params["serverid"] = serverId.toString()
        // This uses the same eid-over-order-sn precedence as queryEquipList but sends no act, and
        // the order key here is "ordersn", not "game_ordersn".
        if (eid != null && productFactory.config.isEidEnabled) {
            params["eid"] = eid
        } else if (orderSn != null)
            params["ordersn"] = orderSn
        // ShareInfoHandler turns any error into callback.onResult(null), so the caller sees either
        // the JSON or null.
        val handler = ShareInfoHandler(callback, context)
        handler.setShowLoadingDelayTime(1000)
        productFactory.http.request("/cgi/api/get_equip_share_info", params, handler)
    }

    fun getIdleEquipDetail(
        productFactory: ProductFactory, equipSn: String,
        serverId: Int?, responseHandler: ResponseHandler
    ) {
        val params = HashMap<String, String>()
        params["game_ordersn"] = equipSn
        // serverid is added only when one is given. The endpoint below is chosen by useAppApi().
        if (serverId != null) {
            params["serverid"] = serverId.toString()
        }
        val url =
            if (productFactory.useAppApi()) "app-api/user_info.py?act=idle_equip_detail" else "cgi/api/idle_equip_detail"
        productFactory.http.request(url, params, responseHandler)
    }

    fun getRecommendPendingSplitEquips(
        productFactory: ProductFactory,
        extraParams: HashMap<String, String>,
        responseHandler: ResponseHandler
    ) {
        // extraParams become the whole request body, and the request goes to the full recommend
        // URL from config and is sent at once.
        val request =
            productFactory.http.createFullUrlRequest(
                productFactory.config
                    .getRecommdHttpUrl("recommend.py?act=recommd_pending_split_equips"),
                extraParams, responseHandler
            )
        request.send()
    }

    fun queryEquipDetail(
        productFactory: ProductFactory,
        serverId: Int,
        eid: String?,
        gameOrderSn: String?,
        responseHandler: ResponseHandler
    ) {
        val params = HashMap<String, String>()
        params["serverid"] = serverId.toString()
        var action: String? = null
        // Unlike queryEquipList, eid is used whenever it is non-null, with no isEidEnabled check.
        // The act is placed in the URL rather than in params.
        if (eid != null) {
            action = "get_equip_by_eid"
            params["eid"] = eid
        } else if (gameOrderSn != null) {
            action = "get_equip_detail"
            params["game_ordersn"] =
                gameOrderSn
        }
        productFactory.http.request("query.py?act=$action", params, responseHandler)
    }


    fun switchBargain(
        serverId: String, equipId: String,
        productFactory: ProductFactory,
        context: Context, isCancellable: Boolean,
        runnable: Runnable
    ) {
        val xyqHttpApi = productFactory.http
        val params = HashMap<String, String>()
        params["serverid"] = serverId
        params["equipid"] = equipId
        // bargain is always "1". The runnable runs only after a successful response.
        params["bargain"] = "1"
        xyqHttpApi.request(
            "app-api/user_trade.py?act=switch_bargain", params,
            SwitchBargainHandler(runnable, context, isCancellable)
        )
    }

    fun shareSetFairShowNotice(
        gameOrderSn: String, serverId: Int,
        productFactory: ProductFactory,
        responseHandler: ResponseHandler
    ) {
        val xyqHttpApi = productFactory.http
        val params = HashMap<String, String>()
        params["game_ordersn"] = gameOrderSn
        params["serverid"] = serverId.toString()
        xyqHttpApi.request(
            "app-api/notice.py?act=shared_set_fair_show_notice", params,
            responseHandler
        )
    }

    /**
     * Builds the recommendation request but does not send it, so the caller must call send() on
     * the result.
     */
    fun buildRecommendRequest(
        productFactory: ProductFactory,
        equipJsonData: JSONObject,
        count: Int,
        page: Int,
        serverId: String,
        responseHandler: ResponseHandler
    ): AsyncRequest {
        // optInt gives 0 when the field is absent, and optString gives "".
        val equipServerId = equipJsonData.optInt("serverid")
        val gameOrderSn = equipJsonData.optString("game_ordersn")
        val tagKey = equipJsonData.optString("tag_key")
        val params = Bundle()
        // equips uses the equipment's own server id from the JSON, while the "serverid" param is
        // the serverId argument. For example, serverid 12 with game_ordersn "abc" gives
        // [[12,"abc"]].
        val equips = String.format("[[%s,\"%s\"]]", equipServerId, gameOrderSn)
        params.putString("equips", equips)
        params.putString("serverid", serverId)
        // cross_server and list_item_v are always set here, whereas the two methods below set them
        // only for the app API.
        params.putString("cross_server", "1")
        params.putString("count", count.toString())
        params.putString("page", page.toString())
        params.putString("client_type", "android")
        params.putString("view_loc", ScanAction.EQUIP_RECOMMEND.clone().setTagKey(tagKey).toViewLoc())
        params.putString("list_item_v", "v1")
        return productFactory.http.createFullUrlRequest(
            productFactory.config.getRecommdHttpUrl("recommend.py"),
            CbgHttpUtil.bundleToBodyMap(params), responseHandler
        )
    }
    suspend fun loadRecommendEquips(
        productFactory: ProductFactory,
        act: String?,
        serverId: String,
        gameOrderSn: String,
        viewLoc: String?,
        count: Int,
        page: Int,
        context: Context
    ): JSONObject? {
        val params = Bundle()
        // act is omitted when it is null, and view_loc further down is omitted when it is null or
        // empty.
        if (act != null) {
            params.putString("act", act)
        }
        // serverId is already a String, so "12" and "abc" give [[12,"abc"]], the same shape as in
        // buildRecommendRequest.
        val equips = String.format("[[%s,\"%s\"]]", serverId, gameOrderSn)
        params.putString("equips", equips)
        params.putString("serverid", serverId)
        params.putString("count", count.toString())
        params.putString("page", page.toString())
        params.putString("client_type", "android")
        if (!viewLoc.isNullOrEmpty()) {
            params.putString("view_loc", viewLoc)
        }
        // These two flags are added only when useAppApi() is true.
        if (productFactory.useAppApi()) {
            params.putString("list_item_v", "v1")
            params.putString("cross_server", "1")
        }

        return productFactory.http.suspendGetForm(
            context = context,
            url = productFactory.config.getRecommdHttpUrl("recommend.py"),
            formParams = CbgHttpUtil.bundleToBodyMap(params),
            loadingMsg = "加载中"
        )
    }

    /**
     * Builds the same parameters as loadRecommendEquips, but delivers the result through
     * responseHandler and sends at once instead of suspending.
     */
    fun requestRecommendEquips(
        productFactory: ProductFactory,
        act: String?,
        serverId: String,
        gameOrderSn: String,
        viewLoc: String?,
        count: Int,
        page: Int,
        responseHandler: ResponseHandler
    ) {
        val params = Bundle()
        if (act != null) {
            params.putString("act", act)
        }
        val equips = String.format("[[%s,\"%s\"]]", serverId, gameOrderSn)
        params.putString("equips", equips)
        params.putString("serverid", serverId)
        params.putString("count", count.toString())
        params.putString("page", page.toString())
        params.putString("client_type", "android")
        if (!viewLoc.isNullOrEmpty()) {
            params.putString("view_loc", viewLoc)
        }
        if (productFactory.useAppApi()) {
            params.putString("list_item_v", "v1")
            params.putString("cross_server", "1")
        }

        productFactory.http.createFullUrlRequest(
            productFactory.config.getRecommdHttpUrl("recommend.py"),
            CbgHttpUtil.bundleToBodyMap(params), responseHandler
        ).send()
    }

    /**
     * 处理卖家报价
     */
    suspend fun requestSellerHandleQuote(
        productFactory: ProductFactory,
        context: Context,
        quoteSn: String,
        operation: Int,
    ): JSONObject? {
        val param = paramMap {
            add("offer_sn", quoteSn)
            // The operation code is sent as a decimal string under "result".
            add("result", operation.toString())
        }
        return productFactory.http.suspendPostForm(
            context = context,
            url = "cgi/api/offer/handle",
            params = param,
            showDialog = true
        )
    }

    /**
     * 添加试戴
     */
    fun addTryFitEquip(
        productFactory: ProductFactory,
        serverId: Int,
        gameOrderSn: String,
        responseHandler: ResponseHandler
    ) {
        val params = HashMap<String, String>()
        params["equip_serverid"] = serverId.toString()
        params["game_ordersn"] = gameOrderSn
        // prepare_data is always sent as "1".
        params["prepare_data"] = "1"
        productFactory.http.request(
            "cgi/api/try_fit/equip_list/add",
            params,
            responseHandler
        )
    }

}

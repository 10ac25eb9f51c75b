/*
 * Builds order requests for equips and existing orders and sends each through
 * productFactory.http.request. Placing orders flows from addOrder or xyqBatchAddOrders into
 * addOrderList, which packs several equips into one request as parallel comma-separated serverid
 * and eid lists. Calls on existing orders identify the order by orderid_to_epay, and
 * previewOrderByOrder joins several ids the same way. Only getOrderDetail switches endpoint by
 * usesAppApi; the other calls use fixed paths.
 */
package com.netease.cbg.http.cbgapi

import android.os.Bundle
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.models.Equip
import com.netease.cbg.models.Order
import com.netease.cbg.util.CbgHttpUtil
import com.netease.cbgbase.util.StringUtils
import com.netease.xyqcbg.net.ProgressNetCallback
import com.netease.xyqcbg.net.ResponseHandler

object OrderApi {

    fun previewOrder(
        productFactory: ProductFactory,
        serverid: Int,
        eid: String,
        viewLoc: String?,
        topicId: String?,
        responseHandler: ProgressNetCallback
    ) {
        // view_loc and topic_id are left out entirely when null rather than sent empty.
        val bundle = Bundle()
        bundle.putInt("serverid", serverid)
        bundle.putString("eid", eid)
        if (viewLoc != null) {
            bundle.putString("view_loc", viewLoc)
        }
        if (topicId != null) {
            bundle.putString("topic_id", topicId)
        }
        productFactory.http.request(
            "app-api/user_trade.py?act=preview_order",
            CbgHttpUtil.bundleToBodyMap(bundle),
            responseHandler
        )
    }

    fun addOrder(
        productFactory: ProductFactory,
        equip: Equip?,
        viewLoc: String?,
        topicIdAndSource: Map<String, String>?,
        responseHandler: ProgressNetCallback
    ) {
        // A null equip returns without any request, so responseHandler is never called.
        if (equip == null) {
            return
        }
        addOrderList(productFactory, mutableListOf(equip), viewLoc, topicIdAndSource, responseHandler)
    }

    //批量下单
    fun xyqBatchAddOrders(
        productFactory: ProductFactory,
        items: List<Equip>,
        viewLoc: String?,
        topicIdAndSource: HashMap<String, String>?,
        responseHandler: ResponseHandler
    ) {
        val maxSize = 5 //每次最多提交5个商品
        var index = 0
        // Ceiling division: 12 items give (12 + 4) / 5 = 3 pages covering indices 0–4, 5–9 and
        // 10–11, and an empty list gives 0 pages and no request.
        val pageSize = (items.size + maxSize - 1) / maxSize
        while (index < pageSize) {
            val equips = items.subList(index * maxSize, minOf((index + 1) * maxSize, items.size))
            val separator = "||"
            // Each page is a separate request sharing responseHandler, so the handler is called
            // once per page. view_loc holds one viewLoc|tag_key entry per equip, joined by ||, in
            // the same order as the eid list.
            addOrderList(
                productFactory,
                equips,
                equips.joinToString(separator) {
                    "${viewLoc}|tag_key:${it.tag_key}"
                },
                topicIdAndSource,
                responseHandler
            )
            index++
        }
    }

    private fun addOrderList(
        productFactory: ProductFactory,
        selectedEquips: List<Equip>,
        viewLocList: String?,
        topicIdAndSource: Map<String, String>?,
        responseHandler: ProgressNetCallback
    ) {
        val bundle = Bundle()
        val serverids = StringBuilder()
        val eids = StringBuilder()

        // Commas go only between entries, so positions line up: equips (serverid 1, eid a) and (2,
        // b) give serverid 1,2 and eid a,b.
        for (i in selectedEquips.indices) {
            serverids.append(selectedEquips[i].serverid)
            eids.append(selectedEquips[i].eid)
            if (i != selectedEquips.size - 1) {
                eids.append(",")
                serverids.append(",")
            }
        }
        bundle.putString("serverid", serverids.toString())
        bundle.putString("eid", eids.toString())
        bundle.putString("view_loc", viewLocList)

        val params = CbgHttpUtil.bundleToBodyMap(bundle)
        // Topic entries are merged after the equip fields, so a key such as eid in this map would
        // replace the packed value.
        if (topicIdAndSource != null) {
            params.putAll(topicIdAndSource)
        }

        productFactory.http.request(
            "app-api/user_trade.py?act=add_order",
            params,
            responseHandler
        )
    }

    fun cancelOrder(
        productFactory: ProductFactory,
        orderid_to_epay: String,
        responseHandler: ResponseHandler
    ) {
        val bundle = Bundle()
        bundle.putString("orderid_to_epay", orderid_to_epay)
        productFactory.http.request(
            "user_trade.py?act=cancel_order", CbgHttpUtil.bundleToBodyMap(bundle), responseHandler
        )
    }

    fun deleteOrder(
        productFactory: ProductFactory,
        orderid_to_epay: String,
        responseHandler: ResponseHandler
    ) {
        // Unlike cancelOrder, the map is built directly instead of through a Bundle; both send
        // only orderid_to_epay.
        val params: HashMap<String, String> = HashMap()
        params["orderid_to_epay"] = orderid_to_epay
        productFactory.http.request(
            "user_trade.py?act=delete_order", params, responseHandler
        )
    }

    fun previewOrderByOrder(
        productFactory: ProductFactory,
        orders: List<Order>,
        responseHandler: ResponseHandler
    ) {
        val params: MutableMap<String, String> = HashMap()
        val orderIdToEpay = mutableListOf<String>()
        for (item in orders) {
            orderIdToEpay.add(item.orderid_to_epay)
        }
        // All order ids go into one comma-separated orderid_to_epay value, so a single request
        // covers every order in the list.
        val orderidToEpay = StringUtils.join(orderIdToEpay, ",")
        params["orderid_to_epay"] = orderidToEpay
        productFactory.http.request(
            "app-api/user_trade.py?act=preview_order_by_order", params, responseHandler
        )
    }

    fun getOrderDetail(
        productFactory: ProductFactory,
        orderid_to_epay: String,
        responseHandler: ResponseHandler
    ) {
        val params: MutableMap<String, String> = HashMap()
        params["orderid_to_epay"] = orderid_to_epay
        // With the app API, details come from user_trade.py; otherwise from user_info.py with the
        // same parameter.
        productFactory.http.request(
            if (productFactory.usesAppApi()) {
                "app-api/user_trade.py?act=get_order_detail"
            } else {
                "user_info.py?act=get_order_detail"
            }, params, responseHandler
        )
    }

    /**
     * getPayForOtherInfo and genPayForOtherSn send the same single parameter and differ only in
     * the act they request.
     */
    fun getPayForOtherInfo(
        productFactory: ProductFactory,
        orderid_to_epay: String,
        responseHandler: ResponseHandler
    ) {
        val params: HashMap<String, String> = HashMap()
        params["orderid_to_epay"] = orderid_to_epay
        productFactory.http.request(
            "app-api/user_trade.py?act=get_pay_for_other_info", params, responseHandler
        )
    }

    fun genPayForOtherSn(
        productFactory: ProductFactory,
        orderid_to_epay: String,
        responseHandler: ResponseHandler
    ) {
        val params: HashMap<String, String> = HashMap()
        params["orderid_to_epay"] = orderid_to_epay
        productFactory.http.request(
            "app-api/user_trade.py?act=gen_pay_for_other_sn", params, responseHandler
        )
    }
}

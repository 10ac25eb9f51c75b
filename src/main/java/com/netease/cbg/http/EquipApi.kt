/*
 * Builds requests for the recommendation, fair-show notice and idle equipment detail endpoints,
 * each using the ProductFactory and handler supplied by the caller. requestRecommendData only
 * builds and returns its request, so the caller must send it. The other two methods pass their
 * query map straight to sendGet.
 */
package com.netease.cbg.http

import android.os.Bundle
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.network.CbgHttpRequest
import com.netease.cbg.util.CbgHttpUtil
import com.netease.xyqcbg.net.ResponseHandler
import com.netease.xyqcbg.statis.action.ScanAction
import org.json.JSONObject

object EquipApi {
    fun requestRecommendData(
        productFactory: ProductFactory,
        equipJsonData: JSONObject, count: Int, pageIndex: Int, serverId: String,
        responseHandler: ResponseHandler
    ): CbgHttpRequest {
        // optInt and optString return 0 and an empty string when a key is absent, so a missing
        // field still gives a well-formed equips value.
        val cbgServerId = equipJsonData.optInt("serverid")
        val gameOrderSn = equipJsonData.optString("game_ordersn")
        val bundle = Bundle()
        // With serverid 12 and game_ordersn "abc" this gives [[12,"abc"]], a one-element list of
        // server and order pairs; the serverid parameter below comes from serverId, not from the
        // equip.
        val equips: String? = String.format("[[%s,\"%s\"]]", cbgServerId, gameOrderSn)
        bundle.putString("equips", equips)
        bundle.putString("serverid", serverId)
        bundle.putString("cross_server", "1")
        bundle.putString("count", count.toString())
        bundle.putString("page", pageIndex.toString())
        bundle.putString("client_type", "android")
        bundle.putString("view_loc", ScanAction.KEY_SCAN_COLLECT_SIM.key)
        bundle.putString("list_item_v", "v1")

        return productFactory.http.buildGetRequest(
            productFactory.http.getUrl("recommend.py"),
            CbgHttpUtil.bundleToBodyMap(bundle),
            responseHandler
        )
    }

    fun requestFairShowNotice(
        gameOrderSn: String,
        serverId: Int,
        productFactory: ProductFactory,
        responseHandler: ResponseHandler
    ) {
        val params = hashMapOf(
            "game_ordersn" to gameOrderSn,
            "serverid" to serverId.toString()
        )
        val url = "app-api/notice.py?act=shared_set_fair_show_notice"
        productFactory.http.sendGet(url, params, responseHandler)
    }

    fun getIdleEquipDetail(productFactory: ProductFactory, equipSn: String, responseHandler: ResponseHandler) {
        val params = hashMapOf(
                "game_ordersn" to equipSn
        )
        val url = "app-api/user_info.py?act=idle_equip_detail"
        productFactory.http.sendGet(url, params, responseHandler)
    }


}

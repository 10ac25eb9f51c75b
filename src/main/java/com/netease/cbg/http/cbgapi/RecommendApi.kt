/*
 * Requests a list of idle items recommended for a given Equip, building the recommend.py query
 * itself and sending the built request at once.
 */
package com.netease.cbg.http.cbgapi

import com.netease.cbg.common.ProductFactory
import com.netease.cbg.models.Equip
import com.netease.xyqcbg.net.ResponseHandler

object RecommendApi {
    /**
     * 获取大家闲置
     */
    fun getIdleRecommendList(
            productFactory: ProductFactory,
            equip: Equip,
            viewLoc: String,
            responseHandler: ResponseHandler
    ) {
        val map: MutableMap<String, String> = HashMap()
        // The order id is equip_sn with an "unused_" prefix, so serverid 5 and equip_sn "x1" give
        // [[5,"unused_x1"]]; count below is fixed at eight.
        val equipStr = String.format("[[%s,\"%s\"]]", equip.serverid, "unused_" + equip.equip_sn)
        map["equips"] = equipStr
        map["serverid"] = equip.serverid.toString()
        map["count"] = "8"
        map["cross_server"] = "1"
        map["client_type"] = "android"
        map["view_loc"] = viewLoc
        map["list_item_v"] = "v1"
        productFactory.http.buildGetRequest(productFactory.config.getUrl("recommend.py"), map, responseHandler).send()
    }

}

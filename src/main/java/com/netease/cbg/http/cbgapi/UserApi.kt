/*
 * Sends the circle entrance config query for one server and hands the response to the caller's
 * handler unchanged.
 */
package com.netease.cbg.http.cbgapi

import com.netease.cbg.common.ProductFactory
import com.netease.xyqcbg.net.ResponseHandler

object UserApi {

    fun queryCircleEntranceInfo(
        productFactory: ProductFactory,
        serverId: Int,
        lastResponseTime: Long,
        responseHandler: ResponseHandler
    ) {
        productFactory.apiClient.sendGet(
            "app-api/cxq_query.py?act=query_cxq_config",
            hashMapOf<String, String>().apply {
                // Both numbers are sent as decimal strings through string templates, e.g. serverId
                // 12 becomes "12".
                put("serverid", "$serverId")
                put("last_visit_time", "$lastResponseTime")
            },
            responseHandler
        )

    }
}

/*
 * Asks the query endpoint for the host number of a server id by sending a GET whose only parameter
 * is the id as a string.
 */
package com.netease.cbg.http

import com.netease.cbg.common.ProductFactory
import com.netease.xyqcbg.net.ResponseHandler

object ParamTransactApi {
    fun transactCbgServerIdToGameServerId(
            productFactory: ProductFactory,
            serverId: Int,
            responseHandler: ResponseHandler
    ) {
        val params = hashMapOf(
                "serverid" to serverId.toString()
        )
        val url = "app-api/query.py?act=query_hostnum"
        productFactory.http.sendGet(url, params, responseHandler)
    }


}

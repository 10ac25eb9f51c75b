/*
 * Asks the user info endpoint to shield idle equipment messages with one GET whose parameter map
 * is empty.
 */
package com.netease.cbg.http.cbgapi

import com.netease.cbg.common.ProductFactory
import com.netease.xyqcbg.net.ResponseHandler

object MessageApi {
    fun shieldIdleEquipMsg(productFactory: ProductFactory, responseHandler: ResponseHandler) {
        val url = "app-api/user_info.py?act=shield_idle_equip_msg"
        productFactory.http.sendGet(url, HashMap<String, String>(), responseHandler)
    }
}

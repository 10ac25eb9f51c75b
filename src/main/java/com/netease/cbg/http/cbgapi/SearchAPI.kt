/*
 * Checks whether a search keyword is a material keyword by sending it as the only GET parameter;
 * @JvmStatic lets Java call it on SearchAPI directly.
 */
package com.netease.cbg.http.cbgapi

import com.netease.cbg.common.ProductFactory
import com.netease.xyqcbg.net.ResponseHandler

object SearchAPI {
    @JvmStatic
    fun queryIsXyqMaterial(keyword: String, productFactory: ProductFactory, responseHandler: ResponseHandler) {
        val params = hashMapOf(
                "keyword" to keyword
        )
        val url = "app-api/query.py?act=check_is_material_keyword"
        productFactory.http.sendGet(url, params, responseHandler)
    }
}

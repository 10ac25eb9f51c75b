/*
 * Fetches the category entrance topics with a GET that passes null as the query map and reports
 * through a ProgressNetCallback.
 */
package com.netease.cbg.http.cbgapi

import com.netease.cbg.common.ProductFactory
import com.netease.xyqcbg.net.ProgressNetCallback

object CategoryApi {
    fun queryRecommendTopics(productFactory: ProductFactory, responseHandler: ProgressNetCallback) {
        val url = "app-api/query.py?act=query_category_entrance_topics"
        productFactory.http.sendGet(url, null, responseHandler)
    }
}

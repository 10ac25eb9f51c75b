/*
 * Looks up a yjwujian receiver by game short id with one suspending POST that shows a loading
 * message while it runs.
 */
package com.netease.cbg.product.yjwujian

import android.content.Context
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.network.suspendPost
import org.json.JSONObject as HttpResult
import com.netease.cbg.common.paramMap

object YjWujianEquipApi {
    // Hot-patch hook.
    @JvmField
    var thunder: Thunder? = null

    /**
     * Sends shortId as game_short_id through the product's http client. The result is an org.json
     * JSONObject under the HttpResult alias, and the signature lets it be null.
     */
    suspend fun queryReceiverByShortId(shortId: String, productFactory: ProductFactory, context: Context): HttpResult? {
        val api = productFactory.http
        return api.suspendPost(
            context,
            "/cgi/api/order/get_yjwujian_receiver_by_short_id",
            paramMap { add("game_short_id", shortId) },
            "查找中...",
        )
    }
}

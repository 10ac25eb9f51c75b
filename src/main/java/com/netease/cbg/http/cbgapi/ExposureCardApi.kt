/*
 * Wraps four exposure-card actions of one server script as suspend calls that each return the
 * JSONObject from HttpUtil.requestJson, which may be null. Each call builds a form map with
 * ParamMapBuilder.paramMap and passes it, with the product's http client and the current Session,
 * to that request. Only getCardList takes its loading text from the caller; the other three send a
 * fixed one. No state is kept between calls, so they can be made in any order.
 */
package com.netease.cbg.http.cbgapi

import com.netease.cbg.common.ProductFactory
import com.netease.cbg.network.HttpUtil
import com.netease.cbg.common.ParamMapBuilder
import com.netease.cbg.network.Session
import org.json.JSONObject

object ExposureCardApi {
    suspend fun getCardList(productFactory: ProductFactory, status: Int, page: Int, loadingText: String): JSONObject? =
        HttpUtil.requestJson(
            productFactory.http,
            "app-api/exposure.py?act=get_card_list",
            ParamMapBuilder.paramMap {
                // The form map holds strings, so status and page are sent as decimal text; for
                // example, page 2 goes as "2".
                add("status", status.toString())
                add("page", page.toString())
                // The page size is fixed here and is not a parameter, so changing it means editing
                // this map for every caller.
                add("page_size", "15")
            },
            Session.getInstance().current(),
            loadingText
        )

    /**
     * 获取对应整改卡的详情
     */
    suspend fun getCardDetail(
        productFactory: ProductFactory,
        cardId: String,
        exposureStartDate: String,
        exposureEndDate: String
    ): JSONObject? =
        HttpUtil.requestJson(
            productFactory.http,
            "app-api/exposure.py?act=card_detail",
            ParamMapBuilder.paramMap {
                add("exposure_card_id", cardId)
                add("exposure_data_start_dt", exposureStartDate)
                add("exposure_data_end_dt", exposureEndDate)
            },
            Session.getInstance().current(),
            "加载中..."
        )

    /**
     * 对应整改卡是否实际解决了问题
     */
    suspend fun postCardEffectsFeedback(
        productFactory: ProductFactory,
        cardId: String,
        feedbackStatus: Int
    ): JSONObject? =
        HttpUtil.requestJson(
            productFactory.http,
            "app-api/exposure.py?act=effect_feedback",
            ParamMapBuilder.paramMap {
                add("exposure_card_id", cardId)
                // The integer feedback status is sent as its decimal string under feedback_status.
                add("feedback_status", feedbackStatus.toString())
            },
            Session.getInstance().current(),
            "加载中..."
        )

    /**
     * 使用卡时触发的请求
     */
    suspend fun requestUseCard(productFactory: ProductFactory, cardId: String, serverId: Int, gameOrderSn: String): JSONObject? =
        HttpUtil.requestJson(
            productFactory.http,
            "app-api/exposure.py?act=use_card",
            ParamMapBuilder.paramMap {
                add("exposure_card_id", cardId)
                // The server id goes under the key "serverid", not with an exposure_ prefix like
                // the card id above.
                add("serverid", serverId.toString())
                add("game_ordersn", gameOrderSn)
            },
            Session.getInstance().current(),
            "加载中..."
        )
}

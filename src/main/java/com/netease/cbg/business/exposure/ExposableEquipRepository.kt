package com.netease.cbg.business.exposure

import com.netease.cbg.common.ParamMapBuilder
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.network.HttpUtil
import com.netease.cbg.network.Session
import org.json.JSONObject

/** The user's own equips an exposure card can be used on. */
object ExposableEquipRepository {
    /**
     * A page of the user's equips with the given statuses (comma-joined, "2,3" for the ones on
     * sale), as the my-equips list asks for them; null when the request failed.
     */
    suspend fun loadExposableEquips(productFactory: ProductFactory, page: Int, status: String): JSONObject? =
        HttpUtil.requestJson(
            productFactory.http,
            "user_info.py?act=all_equips",
            ParamMapBuilder.paramMap {
                add("status", status)
                add("page", page.toString())
            },
            Session.getInstance().current(),
            "加载中..."
        )
}

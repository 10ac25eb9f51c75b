package com.netease.cbg.module.collect

import com.netease.cbg.common.ProductFactory
import com.netease.cbgbase.staticfile.config.JsonConfig
import org.json.JSONObject

/**
 * The product's name and its try-on (试穿) settings from the product config ("try_on_config":
 * role_head {url}, entrance {url, enabled}), for the favourites' try-on entry of games other than xyq.
 */
class TryOnGameInfo(private val productFactory: ProductFactory) {

    fun getProductName(): String = productFactory.getGameName()

    fun getTryOnConfig(): TryOnConfig = TryOnConfig(JsonConfig("try_on_config", productFactory.getConfig()).value())

    class TryOnConfig(private val json: JSONObject?) {
        /** The head picture of the try-on role. */
        fun getRoleHeadConfig(): Entry = Entry(json?.optJSONObject("role_head"))

        /** The try-on page the entry opens. */
        fun getEntranceConfig(): Entry = Entry(json?.optJSONObject("entrance"))
    }

    class Entry(private val json: JSONObject?) {
        fun getUrl(): String = json?.optString("url").orEmpty()

        fun isEnabled(): Boolean = json?.optBoolean("enabled") == true
    }
}

package com.netease.cbg.config

import com.netease.cbg.CbgApp
import com.netease.cbg.common.AppType
import com.netease.cbgbase.util.SystemInfo
import org.json.JSONObject

/**
 * A product's config file as the source of its config groups: the groups read their arrays from
 * its JSON, match items against this client, and are told when the file is loaded again.
 */
class ProductConfigSource(private val productConfig: ProductConfig) : NotifyingConfigSource() {
    override fun getConfigJson(): JSONObject = productConfig.configJson

    override fun getDefaultConfigJson(): JSONObject? = null

    override fun getMatchParams(): Map<String, Any?> = mapOf(
        "platform" to "android",
        "product" to productConfig.appKey,
        "app_type" to AppType.getInstance().channelName,
        "version_code" to SystemInfo.getVersionCode(CbgApp.getContext())
    )

    override fun product(): String? = productConfig.appKey
}

package com.netease.cbg.config

import com.netease.cbg.CbgApp
import com.netease.cbg.common.AppType
import com.netease.cbgbase.util.SystemInfo
import org.json.JSONObject

/**
 * The app-wide config file (GlobalManualConfig) as the source of its config groups, like
 * ProductConfigSource for a product's file: no product, items matched against this client.
 */
class GlobalConfigSource(private val globalConfig: GlobalManualConfig) : NotifyingConfigSource() {
    override fun getConfigJson(): JSONObject = globalConfig.configJson ?: JSONObject()

    override fun getDefaultConfigJson(): JSONObject? = null

    override fun getMatchParams(): Map<String, Any?> = mapOf(
        "platform" to "android",
        "app_type" to AppType.getInstance().channelName,
        "version_code" to SystemInfo.getVersionCode(CbgApp.getContext())
    )

    override fun product(): String? = null
}

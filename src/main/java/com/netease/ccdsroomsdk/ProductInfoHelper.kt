/*
 * Resolves a product's download URL and client source from a server-fetched config list, falling
 * back to a copy persisted through RoomConfig. loadData first parses the stored JSON into
 * cachedConfigs and then fires an asynchronous request. The callback parses "download_config_list"
 * into productConfigs and persists the raw "data" object, so a later loadCache can parse it back
 * the same way. Lookups go through findConfig, which prefers the fresh list, falls back to the
 * cache, and starts loading again when either list is empty.
 */
package com.netease.ccdsroomsdk

import com.google.gson.annotations.SerializedName
import com.netease.cc.common.config.ClientConfig
import com.netease.cc.common.log.CLog
import com.netease.cc.net.http.callback.JsonResponseCallback
import com.netease.cc.util.HttpUtil
import com.netease.cc.utils.JsonModel
import com.netease.cc.utils.StringUtil
import com.netease.ccdsroomsdk.config.RoomConfig
import org.json.JSONObject

/**
 * @objective 获取指定product id 的下载地址和client_source
 */
class ProductInfoHelper {

    private val cbgUrl =
        "https://api.liveroom.example/v1/cbgcoop/general/get_download_config_list"
    private val dashenUrl =
        "https://api.liveroom.example/v1/dashencoop/general/get_download_config_list"

    private val cbgDevUrl =
        "https://api.dev.liveroom.example/v1/cbgcoop/general/get_download_config_list"
    private val dashenDevUrl =
        "https://api.dev.liveroom.example/v1/dashencoop/general/get_download_config_list"

    /**
     * Fresh configs from this process's request, kept apart from cachedConfigs parsed from
     * persisted JSON; both are replaced as whole lists rather than mutated.
     */
    private var productConfigs: List<ProductConfig> = ArrayList()
    private var cachedConfigs: List<ProductConfig> = ArrayList()

    private fun loadCache() {
        CLog.i("ProductInfoHelper", "loadCacheData")
        // Once a parse yields entries the stored copy is not read again; an empty or failed parse
        // leaves the list empty, so the next call retries.
        if (cachedConfigs.isNotEmpty()) {
            return
        }
        val cache = RoomConfig.getCbgProductConfig()
        if (StringUtil.isNotEmpty(cache)) {
            try {
                val obj = JSONObject(cache)
                cachedConfigs = parseResponse(obj)
            } catch (e: Exception) {
                CLog.w("ProductInfoHelper", "loadCacheData exception", e)
            }
        }
    }

    /**
     * 加载缓存和最新数据
     */
    fun loadData() {
        loadCache()
        requestData()
    }

    /**
     * 请求配置
     */
    fun requestData() {
        CLog.i("ProductInfoHelper", "requestData")
        // After a response with entries, no further requests are made; a failure or an empty list
        // leaves productConfigs empty, so the next lookup requests again.
        if (productConfigs.isNotEmpty()) {
            return
        }
        val config = ClientConfig.getInstance()
        // The cbg or dashen endpoint follows the client type, and SdkEnv.DEV switches it to the
        // dev host; all four share the same path.
        val url = if (config.isCbg()) {
            if (SdkEnv.DEV) cbgDevUrl else cbgUrl
        } else {
            if (SdkEnv.DEV) dashenDevUrl else dashenUrl
        }
        HttpUtil.request(
            url, null,
            object : JsonResponseCallback {
                override fun onError(e: Exception, status: Int) {
                    CLog.w("ProductInfoHelper", "获取配置失败 %s %s", status, e)
                }

                override fun onResponse(response: JSONObject, status: Int) {
                    val code = response.getString("code")
                    CLog.i("ProductInfoHelper", "获取配置返回 %s", code)
                    if ("OK" == code) {
                        val data = response.getJSONObject("data")
                        try {
                            // Parsing runs before saving, so data that throws while parsing is
                            // never persisted; the saved string has the same shape loadCache
                            // passes to parseResponse.
                            productConfigs = parseResponse(data)
                            val config = data.toString()
                            saveData(config)
                        } catch (e: Exception) {
                            CLog.w("ProductInfoHelper", "parseResponse exception", e)
                        }
                    } else {
                        CLog.w("ProductInfoHelper", "获取配置失败 %s", response)
                    }
                }
            }
        )
    }

    private fun findConfig(productId: String): ProductConfig? {
        // A match in the fresh list wins over the cache, even when the cache holds a different
        // entry for the same id.
        productConfigs.forEach {
            if (StringUtil.isEqual(it.productId, productId)) {
                CLog.i("ProductInfoHelper", "get config %s", it)
                return it
            }
        }
        if (productConfigs.isEmpty()) {
            // The request is asynchronous, so its result cannot help this call, which falls
            // through to the cache; it only fills productConfigs for later lookups.
            requestData()
        }
        if (cachedConfigs.isEmpty()) {
            loadCache()
        }
        cachedConfigs.forEach {
            if (StringUtil.isEqual(it.productId, productId)) {
                CLog.i("ProductInfoHelper", "get config from cache %s", it)
                return it
            }
        }
        CLog.i("ProductInfoHelper", "cannot get config")
        return null
    }

    private fun parseResponse(obj: JSONObject): List<ProductConfig> {
        CLog.i("ProductInfoHelper", "parseResponse")
        val result = ArrayList<ProductConfig>()
        val array = obj.getJSONArray("download_config_list")
        // An empty array yields an empty list; null items and items that JsonModel cannot parse
        // are skipped rather than failing the whole list.
        if (array.length() <= 0) {
            return result
        }
        val size = array.length()
        for (i in 0 until size) {
            val itemObj = array.opt(i)
            if (itemObj != null) {
                val itemBean = JsonModel.parseObject<ProductConfig>(
                    itemObj as JSONObject, ProductConfig::class.java
                )
                if (itemBean != null) {
                    result.add(itemBean)
                }
            }
        }
        CLog.i("ProductInfoHelper", "parseResponse size=%s", result.size)
        return result
    }

    private fun saveData(data: String?) {
        CLog.i("ProductInfoHelper", "saveData %s", data)
        RoomConfig.setCbgProductConfig(data)
    }

    fun getDownloadUrl(productId: String): String? {
        val downloadUrl = findConfig(productId)?.downloadUrl
        CLog.i("ProductInfoHelper", "get downloadUrl %s", downloadUrl)
        return downloadUrl
    }

    fun getClientSource(productId: String): String? {
        var clientSource = findConfig(productId)?.clientSource
        // The default applies only to cbg clients when no config matched. For example, an unknown
        // product id on a cbg client returns "7241", while on a dashen client it returns null.
        if (clientSource == null) {
            // 未配置时默认7241
            val config = ClientConfig.getInstance()
            if (config.isCbg())
                clientSource = "7241"
        }
        CLog.i("ProductInfoHelper", "get clientSource %s", clientSource)
        return clientSource
    }

    data class ProductConfig(
        @SerializedName(value = "game_type")
        var gameType: Int,
        @SerializedName(value = "product_id")
        var productId: String,
        @SerializedName(value = "client_source")
        var clientSource: String,
        @SerializedName(value = "download_url")
        var downloadUrl: String
    ) : JsonModel()

    /**
     * Every caller sharing this instance shares its two lists, so the fetch and the cache parse
     * happen once per process.
     */
    companion object {
        val instance = ProductInfoHelper()
    }
}

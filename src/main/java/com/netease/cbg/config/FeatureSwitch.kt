package com.netease.cbg.config

import com.netease.cbg.common.ProductFactory

/**
 * A named on/off switch of the server's config files: the product's config when a product is given,
 * else the app's global config. A switch the file does not name is off.
 */
object FeatureSwitch {
    @JvmStatic
    fun isEnabled(key: String, productFactory: ProductFactory?): Boolean {
        val config = productFactory?.getProductConfig()?.configJson ?: GlobalManualConfig.getInstance().configJson
        return config?.optBoolean(key, false) ?: false
    }
}

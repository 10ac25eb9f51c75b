package com.netease.cbg.game

import com.netease.cbg.common.ProductFactory
import org.json.JSONObject

/**
 * What a product's config says about its game download bar: the object "game_apk_download_bar"
 * of the product config, whose texts (titles, descriptions, buttons for the not-installed and the
 * upgrade bar, "retain_tips" for the close dialog) replace the bar's own.
 */
class GameApkDownloadBarInfo(private val config: JSONObject?) {

    /** The texts, or null when the product's config has none. */
    val detailInfo: Texts?
        get() = config?.let { Texts(it) }

    class Texts(private val json: JSONObject) {
        /** The config's text for [key], or [defaultValue] when it gives none. */
        fun getRemoteString(productFactory: ProductFactory, key: String, defaultValue: String?): String? {
            val value = json.optString(key)
            return if (value.isNullOrEmpty()) defaultValue else value
        }

        /** The text of the dialog that asks the user to keep the bar, when the config gives one. */
        fun getTextHolder(): TextHolder? {
            val text = json.optString("retain_tips")
            return if (text.isNullOrEmpty()) null else TextHolder(text)
        }
    }

    class TextHolder(val text: String)
}

/** The product's download bar config. */
val ProductFactory.productInfo: GameApkDownloadBarInfo?
    get() = GameApkDownloadBarInfo(productConfig().gameApkDownloadBar.value())

package com.netease.cbg.react.host

import com.netease.cbg.config.GlobalManualConfig

/** Values of the app's remote global config (global_manual_center.json) read by key. */
object RemoteConfig {
    /** The value under [key] as a string, or [default] when the config holds no such key. */
    @JvmStatic
    fun get(key: String, default: String?): String? {
        val json = GlobalManualConfig.getInstance().configJson ?: return default
        return if (json.has(key) && !json.isNull(key)) json.optString(key) else default
    }
}

package com.netease.cbg.config

import org.json.JSONArray
import org.json.JSONObject

/**
 * Whether a config item applies to this client: an item may carry a "match" object of param
 * names to a value or a list of values; it applies when every such param of the client is one of
 * them. An item without "match" applies to all.
 */
object ConfigMatcher {
    @JvmStatic
    fun matches(configItem: JSONObject?, params: Map<String, Any?>): Boolean {
        val match = configItem?.optJSONObject("match") ?: return configItem != null
        for (key in match.keys()) {
            val actual = params[key]?.toString() ?: return false
            val expected = match.opt(key)
            val ok = if (expected is JSONArray) {
                (0 until expected.length()).any { expected.optString(it) == actual }
            } else {
                expected?.toString() == actual
            }
            if (!ok) {
                return false
            }
        }
        return true
    }
}

package com.netease.cbg.config.group

import org.json.JSONObject

/*
 * Single values of the config item a group selected (JsonConfig.config), read anew on each call so
 * that a reselection after the source changed is seen at once.
 */

private fun JsonConfig.valueOf(key: String): Any? =
    config?.takeIf { it.has(key) && !it.isNull(key) }?.opt(key)

/** A number under [key]; null when the selected item has none. */
class GroupDoubleItem(private val key: String, private val group: JsonConfig) {
    fun read(): Double? = when (val value = group.valueOf(key)) {
        is Number -> value.toDouble()
        is String -> value.toDoubleOrNull()
        else -> null
    }
}

/** A switch under [key]; false when the selected item has none. */
class GroupBooleanItem(private val key: String, private val group: JsonConfig) {
    fun value(): Boolean = group.config?.optBoolean(key, false) ?: false
}

/** A JSON object under [key]; null when the selected item has none. */
class GroupJsonItem(private val key: String, private val group: JsonConfig) {
    fun read(): JSONObject? = group.valueOf(key) as? JSONObject
}

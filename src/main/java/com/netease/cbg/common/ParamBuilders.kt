package com.netease.cbg.common

import org.json.JSONObject

// Small builders for request/log parameters: paramMap { add("k", v) } gives a string map (a null
// value leaves the key out), json { add("k", v) } a JSONObject.

class ParamMapBuilder {
    val map = HashMap<String, String>()

    companion object {
        fun paramMap(block: ParamMapBuilder.() -> Unit): HashMap<String, String> = ParamMapBuilder().apply(block).map

        fun buildMap(block: ParamMapBuilder.() -> Unit): HashMap<String, String> = paramMap(block)

        fun buildJson(block: JsonBuilder.() -> Unit): JSONObject = json(block)
    }

    fun add(key: String, value: Any?) {
        if (value != null) {
            map[key] = value.toString()
        }
    }

    fun put(key: String, value: Any?) = add(key, value)

    /** `"key" to value` inside the block adds the entry, as add(key, value) does. */
    infix fun String.to(value: Any?) = add(this, value)
}

fun paramMap(block: ParamMapBuilder.() -> Unit): HashMap<String, String> = ParamMapBuilder().apply(block).map

class JsonBuilder(val json: JSONObject = JSONObject()) {

    fun add(key: String, value: Any?) {
        json.put(key, value)
    }

    fun put(key: String, value: Any?): JsonBuilder {
        json.put(key, value)
        return this
    }

    fun build(): JSONObject = json
}

fun json(block: JsonBuilder.() -> Unit): JSONObject = JsonBuilder().apply(block).json

/** A builder to chain put(...) calls on, ending with build(). */
fun json(): JsonBuilder = JsonBuilder()

/** The JSON object in the text (an empty one when the text is no JSON object). */
fun json(text: String?): JSONObject = try {
    if (text.isNullOrEmpty()) JSONObject() else JSONObject(text)
} catch (e: org.json.JSONException) {
    JSONObject()
}

/** The map's entries as a JSON object. */
fun json(map: Map<String, *>?): JSONObject = if (map == null) JSONObject() else JSONObject(map)

/** Copies every entry of [other] into this object (the same keys are overwritten); returns this. */
fun JSONObject.putAll(other: JSONObject?): JSONObject {
    other?.keys()?.forEach { key -> put(key, other.opt(key)) }
    return this
}

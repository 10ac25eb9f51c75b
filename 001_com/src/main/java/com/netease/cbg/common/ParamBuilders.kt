package com.netease.cbg.common

import org.json.JSONObject

// Small builders for request/log parameters: paramMap { add("k", v) } gives a string map (a null
// value leaves the key out), json { add("k", v) } a JSONObject.

class ParamMapBuilder {
    val map = HashMap<String, String>()

    companion object {
        fun paramMap(block: ParamMapBuilder.() -> Unit): HashMap<String, String> = ParamMapBuilder().apply(block).map
    }

    fun add(key: String, value: Any?) {
        if (value != null) {
            map[key] = value.toString()
        }
    }

    fun put(key: String, value: Any?) = add(key, value)
}

fun paramMap(block: ParamMapBuilder.() -> Unit): HashMap<String, String> = ParamMapBuilder().apply(block).map

class JsonBuilder {
    val json = JSONObject()

    fun add(key: String, value: Any?) {
        json.put(key, value)
    }

    fun put(key: String, value: Any?) {
        json.put(key, value)
    }
}

fun json(block: JsonBuilder.() -> Unit): JSONObject = JsonBuilder().apply(block).json

package com.netease.cbg.module.collect

import com.netease.cbg.common.ParamMapBuilder
import org.json.JSONObject

/** Collects request parameters into a JSONObject; put returns the builder so calls chain. */
class ParamsBuilder {
    val json = JSONObject()

    fun put(key: String, value: Any?): ParamsBuilder {
        json.put(key, value)
        return this
    }
}

object JsonParams {
    /** The parameters the block puts, as a JSONObject. */
    fun build(block: (ParamsBuilder) -> ParamsBuilder): JSONObject = block(ParamsBuilder()).json

    /** The parameters the block puts, as a string map (null values left out). */
    fun paramMap(block: ParamMapBuilder.() -> Unit): HashMap<String, String> = ParamMapBuilder.paramMap(block)
}

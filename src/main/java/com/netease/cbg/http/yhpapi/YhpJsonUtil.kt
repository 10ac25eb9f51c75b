package com.netease.cbg.http.yhpapi

import com.netease.cbgbase.utils.JsonUtils
import org.json.JSONArray
import org.json.JSONObject

/** The mall request models as JSON bodies (their fields by name, through Gson). */
object YhpJsonUtil {
    @JvmStatic
    fun toJsonObject(model: Any): JSONObject = JSONObject(JsonUtils.toJson(model))

    @JvmStatic
    fun toJsonArray(models: List<*>): JSONArray = JSONArray(JsonUtils.toJson(models))
}

package com.netease.xrouter

import android.os.Bundle
import org.json.JSONObject

object BundleUtil {
    fun toJson(bundle: Bundle): JSONObject = bundleToJson(bundle)

    fun toBundle(params: JSONObject?): Bundle = jsonToBundle(params)
}

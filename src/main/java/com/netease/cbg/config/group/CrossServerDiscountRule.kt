package com.netease.cbg.config.group

import org.json.JSONObject

/**
 * A cross-server discount rule of the product config ("cross_server_discount"): the discount's
 * title and description as the discount card and dialog show them.
 */
class CrossServerDiscountRule(val title: String, val desc: String) {
    companion object {
        fun fromJson(json: JSONObject?): CrossServerDiscountRule? {
            if (json == null) return null
            return CrossServerDiscountRule(json.optString("title"), json.optString("desc"))
        }
    }
}

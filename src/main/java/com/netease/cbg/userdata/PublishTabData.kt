package com.netease.cbg.userdata

import org.json.JSONObject

/** The publish tab's block of the user data: a type (idle, storage, strategy) and its equip_list. */
class PublishTabData(val jsonData: JSONObject?) {
    fun hasData(): Boolean = (jsonData?.optJSONArray("equip_list")?.length() ?: 0) > 0
}

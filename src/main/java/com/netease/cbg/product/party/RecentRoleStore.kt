package com.netease.cbg.product.party

import android.content.Context
import com.netease.cbg.CbgApp
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The friends' roles chosen last to receive a present (PartySearchFriendFragment's "recent" list):
 * the newest first, at most MAX_COUNT, one entry per role (nid), kept in SharedPreferences.
 */
object RecentRoleStore {
    private const val PREFS = "party_recent_roles"
    private const val KEY = "recent_roles"
    private const val MAX_COUNT = 3

    fun save(info: PartyInventoryInfo) {
        val list = getRecentList().filter { it.nid != info.nid }.toMutableList()
        list.add(0, info)
        val array = JSONArray()
        for (item in list.take(MAX_COUNT)) {
            array.put(
                JSONObject()
                    .put("nid", item.nid)
                    .put("nickname", item.nickname)
                    .put("channel", item.channel)
                    .put("icon", item.icon)
                    .put("roleid", item.roleId)
            )
        }
        prefs().edit().putString(KEY, array.toString()).apply()
    }

    fun getRecentList(): List<PartyInventoryInfo> {
        val text = prefs().getString(KEY, null) ?: return emptyList()
        return try {
            val array = JSONArray(text)
            (0 until array.length()).map {
                val json = array.getJSONObject(it)
                PartyInventoryInfo(
                    json.optString("nid"),
                    json.optString("nickname"),
                    json.optString("channel"),
                    json.optString("icon"),
                    json.optString("roleid")
                )
            }
        } catch (e: JSONException) {
            emptyList()
        }
    }

    private fun prefs() = CbgApp.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}

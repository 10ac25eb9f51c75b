/*
 * Builds a home-page list of advertisements of several kinds and shows it in the given view. Slot
 * definitions from the ad loader are sorted by position and deduplicated, and the number of
 * server-backed slots per kind is sent to the ad endpoint. The response arrays go into a map
 * shared by the callback's helpers and are used up in slot order, while two other kinds are
 * matched against ad lists already loaded in the app. A slot that cannot be filled takes the next
 * game_rec item instead, and the view shows only when the final list is non-empty and even.
 */
package com.netease.cbg.helper

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.netease.cbg.common.AdvertiseManager as ProductAdvertiseLoader
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.config.GlobalManualConfig as GlobalConfig
import com.netease.cbgbase.adapter.AbsListAdapter
import com.netease.cbgbase.advertise.Advertise
import com.netease.cbgbase.common.ExtraConfig
import com.netease.cbgbase.util.CollectionUtils
import com.netease.cbgbase.util.JsonUtil2
import com.netease.cbg.util.CbgHttpUtil
import com.netease.xyqcbg.net.ErrorInfo2
import com.netease.xyqcbg.net.ProgressNetCallback
import org.json.JSONArray
import org.json.JSONObject

class MultiTypeAdvertiseHelper(var mContext: Context, var view: View, var adapter: AbsListAdapter<Advertise>?) {
    fun updateMultiTypeAdvertise() {
        // getHomeHotKindList also sorts the loader's collection in place, so that list's order
        // changes as a side effect.
        val kindList = getHomeHotKindList(getAdvertiseLoader().homeHotKindCollection)
        if (CollectionUtils.isEmpty(kindList)) {
            return
        }
        val queryPara = Bundle()
        // For slots [cc, game_rec, cc] the body holds {"cc":{"count":2},"game_rec":{"count":1}};
        // game_center and normal slots are not requested.
        queryPara.putString("req_paras", generateOutParam(kindList).toString())
        // Holds the response arrays by kind; items are removed as slots take them, so each entry
        // fills at most one slot.
        val map = HashMap<String, JSONArray>()
        GlobalConfig.getInstance().requestHelper.request("auto_topic/front_page_ad_data", CbgHttpUtil.bundleToBodyMap(queryPara), object : ProgressNetCallback(mContext, false) {
            // On a failed request the view and adapter keep their previous state.
            override fun onError(errorInfo: ErrorInfo2) {}
            override fun onSuccess(result: JSONObject) {
                try {
                    val dataList = parseAdvertises(result.optJSONObject("ad_data"))
                    // parseAdvertises already drops a trailing odd item, so in practice only an
                    // empty result hides the view.
                    view.visibility = if (CollectionUtils.isEmpty(dataList) || dataList.size % 2 != 0) View.GONE else View.VISIBLE
                    adapter?.setDatas(dataList)
                    adapter?.notifyDataSetChanged()
                } catch (ignored: Exception) {
                }
            }

            // Walks the slots in sorted order, so the list follows slot positions except where a
            // slot is skipped. A slot type not listed below adds nothing.
            private fun parseAdvertises(adDataObject: JSONObject): MutableList<Advertise> {
                putArray(adDataObject, "cc")
                putArray(adDataObject, "game_rec")
                putArray(adDataObject, "auto_topic")
                val dataList = arrayListOf<Advertise>()
                // Example: slots [cc, cc] with a cc array of one item: the first slot takes it and
                // the second finds the array empty and takes the head of game_rec instead.
                kindList.forEach {
                    when (it.advertise_type) {
                        "cc" -> {
                            val jsonArray = map[it.advertise_type]
                            if (JsonUtil2.isEmpty(jsonArray)) {
                                addGameRec(dataList)
                                return@forEach
                            }
                            val item = jsonArray?.optJSONObject(0)
                            if (JsonUtil2.isEmpty(item)) {
                                addGameRec(dataList)
                                return@forEach
                            }
                            val advertise =  Advertise().apply {
                                extraConfig = ExtraConfig(item)
                                advertise_type = it.advertise_type
                            }
                            // Removing the head makes the next slot of this kind read the
                            // following entry.
                            jsonArray?.remove(0)
                            dataList.add(advertise)
                        }
                        "auto_topic" -> {
                            val jsonArray = map[it.advertise_type]
                            if (JsonUtil2.isEmpty(jsonArray)) {
                                addGameRec(dataList)
                                return@forEach
                            }
                            val item = jsonArray?.optJSONObject(0)
                            if (JsonUtil2.isEmpty(item)) {
                                addGameRec(dataList)
                                return@forEach
                            }
                            val advertise =  Advertise().apply {
                                extraConfig = ExtraConfig(item)
                                advertise_type = it.advertise_type
                            }
                            jsonArray?.remove(0)
                            dataList.add(advertise)

                        }
                        "game_rec" -> {
                            val jsonArray = map[it.advertise_type]
                            if (JsonUtil2.isEmpty(jsonArray)) {
                                addGameRec(dataList)
                                return@forEach
                            }
                            val item = jsonArray?.optJSONObject(0)
                            if (JsonUtil2.isEmpty(item)) {
                                addGameRec(dataList)
                                return@forEach
                            }
                            val advertise =  Advertise().apply {
                                extraConfig = ExtraConfig(item)
                                advertise_type = it.advertise_type
                            }
                            jsonArray?.remove(0)
                            dataList.add(advertise)
                        }
                        "game_center" -> {
                            // Finds the preloaded ad whose id equals the slot's releated_ad_id;
                            // the matched loader object is retagged in place rather than copied. A
                            // non-numeric id throws, and the catch in onSuccess swallows it.
                            for (item in getAdvertiseLoader().productsCenter) {
                                if (item.id.toInt() == it.extraConfig.getInt("releated_ad_id")) {
                                    item.advertise_type = "game_center"
                                    dataList.add(item)
                                    return@forEach
                                }
                            }
                            addGameRec(dataList)
                        }
                        "normal" -> {
                            // Same id lookup as game_center, but over the home hot-kind ads.
                            for (item in getAdvertiseLoader().homeHotKindAd) {
                                if (item.id.toInt() == it.extraConfig.getInt("releated_ad_id")) {
                                    item.advertise_type = "normal"
                                    dataList.add(item)
                                    return@forEach
                                }
                            }
                            addGameRec(dataList)
                        }
                    }
                }
                // Items are shown in pairs, so for 5 items the fifth is dropped and 4 remain.
                if (dataList.size % 2 != 0) {
                    dataList.removeAt(dataList.size - 1)
                }
                return dataList
            }

            // Fallback for any unfilled slot: takes and removes the head of game_rec, or adds
            // nothing when none is left, which shortens the list.
            private fun addGameRec(dataList: ArrayList<Advertise>) {
                val jsonArray = map["game_rec"]
                if (JsonUtil2.isEmpty(jsonArray)) return
                val item = jsonArray?.optJSONObject(0)
                if (JsonUtil2.isEmpty(item)) {
                    return
                }
                val advertise = Advertise().apply {
                    extraConfig = ExtraConfig(item)
                    advertise_type = "game_rec"
                }
                jsonArray?.remove(0)
                dataList.add(advertise)
            }

            // Only keys present in the response get an entry in the shared map.
            private fun putArray(adDataObject: JSONObject, key: String) {
                if (adDataObject.has(key)) {
                    map[key] = adDataObject.optJSONArray(key)
                }
            }
        })
    }

    /**
     * Uses the current product's loader, or the global product info when no product is current.
     */
    private fun getAdvertiseLoader(): ProductAdvertiseLoader {
        if (ProductFactory.getCurrent() == null) return GlobalConfig.getInstance().productInfo
        return ProductFactory.getCurrent().productAdvertiseLoader
    }

    /**
     * 返回广告类型与数量
     */
    private fun generateOutParam(kindList: MutableList<Advertise>): JSONObject {
        val outParam = JSONObject()
        val map = HashMap<String, Int>()
        // Counts only the server-backed kinds (cc, game_rec, auto_topic); the first sighting of a
        // kind sets 1 and each later one adds 1.
        kindList.forEach {
            if (TextUtils.equals(it.advertise_type, "cc") || TextUtils.equals(it.advertise_type, "game_rec") || TextUtils.equals(it.advertise_type, "auto_topic")) {
                if (!map.containsKey(it.advertise_type)) {
                    map[it.advertise_type] = 1
                } else {
                    map[it.advertise_type] = map[it.advertise_type]?.plus(1) ?: 0
                }
            }
        }
        // Each kind becomes an object with a count, e.g. a count of 2 for cc gives
        // "cc":{"count":2}.
        for (mutableEntry in map.entries) {
            val countObject = JSONObject()
            countObject.put("count", mutableEntry.value)
            outParam.put(mutableEntry.key, countObject)
        }
        return outParam
    }

    private fun getHomeHotKindList(homeHotKindCollection: MutableList<Advertise>): MutableList<Advertise> {
        if (CollectionUtils.isEmpty(homeHotKindCollection)) {
            return mutableListOf()
        }
        // Sorts ascending by position, e.g. positions 3, 1, 2 become 1, 2, 3.
        java.util.Collections.sort(homeHotKindCollection, object : Comparator<Advertise> {
            override fun compare(p1: Advertise, p2: Advertise): Int {
                return getPosition(p1) - getPosition(p2)
            }
        })
        // Keeps only the first slot for each position; Collections.sort is stable, so among equal
        // positions the one listed first in the loader's collection wins.
        val temp = mutableSetOf<Int>()
        val result = mutableListOf<Advertise>()
        homeHotKindCollection.forEach {
            val position = getPosition(it)
            if (temp.add(position)) {
                result.add(it)
            }
        }
        return result
    }

    private fun getPosition(advertise: Advertise): Int {
        // Reads the slot's position from its extra config; the sort and the deduplication both use
        // it.
        return advertise.extraConfig.getInt("position")
    }
}

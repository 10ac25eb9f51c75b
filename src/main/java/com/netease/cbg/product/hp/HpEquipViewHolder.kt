/*
 * Picks and labels the cards shown for a listing. getHeroList uses the custom showcase if it has
 * entries. Otherwise it merges top hero cards ahead of top clothes, up to five entries, with
 * parseCards tagging each object with an "identify" value. bind hides the extra text when the cart
 * config is hidden.
 */
package com.netease.cbg.product.hp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.netease.cbg.exception.CrashLogger
import com.google.gson.JsonElement
import com.netease.cbg.R
import com.netease.cbg.models.Equip
import com.netease.cbg.viewholder.BaseCardEquipViewHolder
import com.netease.cbg.viewholder.HpCardViewHolder
import appcommon.CartConfig
import org.json.JSONArray
import org.json.JSONObject

class HpEquipViewHolder(parent: ViewGroup) : BaseCardEquipViewHolder(parent) {

    /**
     * Re-parses the Gson element's string form as an org.json array and writes "identify" into
     * each object in place. A parse error is logged, and whatever was read before it is returned.
     */
    private fun parseCards(identify: String, bucket: JsonElement?): List<JSONObject> {
        val cards = ArrayList<JSONObject>()
        if (bucket == null) return cards
        try {
            val ja = JSONArray(bucket.toString())
            for (i in 0 until ja.length()) {
                val item = ja.getJSONObject(i)
                // custom_type 1 maps to TYPE_CARD and 2 to TYPE_CLOTHES, and other values get no
                // tag. Custom items lacking custom_type are tagged TYPE_CUSTOM_SHOW.
                if (identify == "TYPE_CUSTOM_SHOW" && item.has("custom_type") && !item.isNull("custom_type")) {
                    if (item.optInt("custom_type") == 1) {
                        item.put("identify", "TYPE_CARD")
                    } else if (item.optInt("custom_type") == 2) {
                        item.put("identify", "TYPE_CLOTHES")
                    }
                } else {
                    item.put("identify", identify)
                }
                cards.add(item)
            }
        } catch (e: Exception) {
            CrashLogger.logException(e)
        }
        return cards
    }


    override fun bind(equip: Equip, fixedPrice: Boolean) {
        super.bind(equip, fixedPrice)
        if (CartConfig.get().isHidden()) {
            extraText.visibility = View.GONE
        }
        equip?.let {
            titleView.text = it.displaySubTitle
        }
    }

    override fun createCardHolder(parent: ViewGroup): BaseCardEquipViewHolder.BaseCardViewHolder {
        return HpCardViewHolder.create(
                LayoutInflater.from(parent.context).inflate(
                        R.layout.grid_item_hp_hero, parent, false))
    }

    override fun getHeroList(equip: Equip): List<JSONObject> {

        //定制
        val list = parseCards("TYPE_CUSTOM_SHOW", equip.getOtherInfo().custom_top_show)
        if (list.size > 0) {
            return list
        }

        val topCards = parseCards("TYPE_CLOTHES", equip.getOtherInfo().top_clothes)
        val topHeroes = parseCards("TYPE_CARD", equip.getOtherInfo().top_cards)
        val total = 5
        var fillList = topCards

        // Fill up to the total with hero cards, placed before the clothes
        if (fillList.size <= total) {
            val fillNeed = total - fillList.size
            val fillHeroes = if (topHeroes.size >= fillNeed) {
                topHeroes.slice(0 until fillNeed)
            } else {
                topHeroes
            }
            val fillCombine = ArrayList<JSONObject>()
            fillCombine.addAll(fillHeroes)
            fillCombine.addAll(fillList)
            fillList = fillCombine
        }
        return fillList
    }

}

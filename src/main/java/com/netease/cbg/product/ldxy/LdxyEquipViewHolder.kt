/*
 * A list item for one Ldxy equip. It sets the title from format_equip_name. It uses five columns
 * of LdxyCardViewHolder cards, inflated from grid_item_ldxy_card, and takes the card JSON from
 * otherInfo.top_cards.
 */
package com.netease.cbg.product.ldxy

import android.view.LayoutInflater
import android.view.ViewGroup
import com.netease.cbg.R
import com.netease.cbg.models.Equip
import com.netease.cbg.viewholder.BaseCardEquipViewHolder
import org.json.JSONObject

class LdxyEquipViewHolder(parent: ViewGroup) : BaseCardEquipViewHolder(parent) {

    override fun bind(equip: Equip, showTag: Boolean) {
        super.bind(equip, showTag)
        titleView.text = equip.format_equip_name
    }

    override fun createCardHolder(group: ViewGroup): BaseCardEquipViewHolder.BaseCardViewHolder {
        return LdxyCardViewHolder.create(LayoutInflater.from(group.context).inflate(R.layout.grid_item_ldxy_card, group, false))
    }

    override fun getHeroList(equip: Equip): MutableList<JSONObject> {
        return if (equip.otherInfo != null) {
            // The !! throws if parseHeroJsonList returns null. A null otherInfo yields an empty
            // list.
            parseHeroJsonList(equip.otherInfo.top_cards)!!
        } else {
            ArrayList()
        }
    }

    override fun getColumnCount(): Int {
        return 5
    }

}

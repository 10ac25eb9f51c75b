/*
 * Supplies BaseCardEquipViewHolder with this product's parts: card holders inflated from
 * grid_item_pes_card, card entries parsed from the equip's top_cards, and four columns.
 */
package com.netease.cbg.product.pes

import android.view.LayoutInflater
import android.view.ViewGroup
import com.netease.cbg.R
import com.netease.cbg.models.Equip
import com.netease.cbg.viewholder.BaseCardEquipViewHolder
import org.json.JSONObject
import java.util.ArrayList

class PesEquipViewHolder(
    parent: ViewGroup,
) : BaseCardEquipViewHolder(parent) {

    override fun bind(equip: Equip, bold: Boolean) {
        super.bind(equip, bold)
        descriptionText.text = equip.displaySubTitle
    }

    override fun createCardHolder(parent: ViewGroup): BaseCardEquipViewHolder.BaseCardViewHolder {
        return PesCardViewHolder.create(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.grid_item_pes_card, parent, false)
        )
    }

    override fun getHeroList(equip: Equip): List<JSONObject> {
        // An equip without otherInfo yields an empty list instead of being parsed.
        return if (equip.otherInfo != null) {
            parseHeroJsonList(equip.otherInfo.top_cards)!!
        } else ArrayList()
    }

    override fun getColumnCount(): Int {
        return 4
    }
}

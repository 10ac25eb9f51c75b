/*
 * Shows a listing as a row of cards. The base class binds the shared fields, and this class then
 * puts the subtitle in the title and hides the extra text. Each card holder is inflated from
 * grid_item_dream_card, and card data comes from the item's top_cards.
 */
package com.netease.cbg.product.dream

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.netease.cbg.R
import com.netease.cbg.models.Equip
import com.netease.cbg.viewholder.BaseCardEquipViewHolder
import org.json.JSONObject

class DreamEquipViewHolder(parent: ViewGroup) : BaseCardEquipViewHolder(parent) {

    override fun bind(equip: Equip, fixedPrice: Boolean) {
        super.bind(equip, fixedPrice)
        titleView.text = equip.displaySubTitle
        extraText.visibility = View.GONE
    }

    override fun createCardHolder(parent: ViewGroup): BaseCardEquipViewHolder.BaseCardViewHolder {
        return DreamCardViewHolder.create(
                LayoutInflater.from(parent.context).inflate(
                        R.layout.grid_item_dream_card, parent, false))
    }

    override fun getHeroList(equip: Equip): List<JSONObject> {
        return parseHeroJsonList(equip.getOtherInfo().top_cards)
    }

}

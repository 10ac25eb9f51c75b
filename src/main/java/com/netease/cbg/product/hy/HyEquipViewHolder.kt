/*
 * Binds a listing with the formatted equip name as its title and the subtitle as its description.
 * Each card holder is built through HyEquipCardViewHolder's factory from an inflated
 * GridItemHyEquipBinding. Card data is read from the item's top_cards.
 */
package com.netease.cbg.product.hy

import android.view.LayoutInflater
import android.view.ViewGroup
import com.netease.cbg.databinding.GridItemHyEquipBinding
import com.netease.cbg.models.Equip
import com.netease.cbg.viewholder.BaseCardEquipViewHolder
import com.netease.cbg.viewholder.HyEquipCardViewHolder
import org.json.JSONObject

class HyEquipViewHolder(parent: ViewGroup) : BaseCardEquipViewHolder(parent) {
    override fun bind(equip: Equip, fixedPrice: Boolean) {
        super.bind(equip, fixedPrice)
        titleView.text = equip.format_equip_name
        descriptionText.text = equip.displaySubTitle
    }

    override fun createCardHolder(parent: ViewGroup): BaseCardEquipViewHolder.BaseCardViewHolder {
        return HyEquipCardViewHolder.FACTORY.create(GridItemHyEquipBinding.inflate(
                LayoutInflater.from(parent.context), parent, false))
    }

    override fun getHeroList(equip: Equip): List<JSONObject> {
        return parseHeroJsonList(equip.getOtherInfo().top_cards)
    }

}

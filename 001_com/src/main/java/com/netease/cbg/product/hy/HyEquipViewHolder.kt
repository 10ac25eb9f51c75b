package com.netease.cbg.product.hy

import android.view.LayoutInflater
import android.view.ViewGroup
import com.netease.cbg.databinding.GridItemHyEquipBinding
import com.netease.cbg.models.Equip
import com.netease.cbg.viewholder.BaseCardEquipViewHolder
import com.netease.cbg.viewholder.HyEquipCardViewHolder
import org.json.JSONObject

class HyEquipViewHolder(parent: ViewGroup) : BaseCardEquipViewHolder(parent) {
    /**
     * Title shows the formatted equip name and the subtitle the display subtitle, unlike sibling
     * holders that put the subtitle in the title.
     */
    override fun bindEquip(equip: Equip, fixedPrice: Boolean) {
        super.bindEquip(equip, fixedPrice)
        titleView.text = equip.format_equip_name
        subtitleView.text = equip.displaySubTitle
    }

    override fun createViewHolder(parent: ViewGroup): BaseCardEquipViewHolder.BaseCardViewHolder {
        return HyEquipCardViewHolder.create(GridItemHyEquipBinding.inflate(
                LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * Cards come unfiltered from top_cards.
     */
    override fun loadCards(equip: Equip): List<JSONObject> {
        return parseCardData(equip.getOtherInfo().top_cards)
    }

}

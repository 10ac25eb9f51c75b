/*
 * Shows a mount listing row: the description text comes from the equip's display subtitle, and
 * each card is an SdCardViewHolder built from that equip's top_mounts JSON.
 */
package com.netease.cbg.product.sd

import android.view.LayoutInflater
import android.view.ViewGroup
import com.netease.cbg.R
import com.netease.cbg.models.Equip
import com.netease.cbg.viewholder.BaseCardEquipViewHolder
import org.json.JSONObject

class SdEquipViewHolder(parent: ViewGroup) : BaseCardEquipViewHolder(parent) {
    override fun bind(equip: Equip, inRecent: Boolean) {
        super.bind(equip, inRecent)
        descriptionText.text = equip?.displaySubTitle
    }

    override fun createCardHolder(parent: ViewGroup): BaseCardEquipViewHolder.BaseCardViewHolder {
        // attachToRoot is false because the card list adds the view to its parent itself.
        val view = LayoutInflater.from(parent?.context).inflate(R.layout.grid_item_sd_card, parent, false)
        return SdCardViewHolder(view)
    }

    override fun getHeroList(equip: Equip): List<JSONObject> {
        // The safe-call chain passes null on to parseHeroJsonList when equip or otherInfo is
        // absent.
        val topMounts = equip?.otherInfo?.top_mounts
        return parseHeroJsonList(topMounts)
    }
}

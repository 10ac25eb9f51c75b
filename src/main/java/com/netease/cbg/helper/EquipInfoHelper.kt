package com.netease.cbg.helper

import android.content.Context
import android.view.View
import com.netease.cbg.databinding.LayoutIdleEquipDetailHeaderBinding
import com.netease.cbg.models.Equip
import com.netease.cbg.util.ViewHelper
import com.netease.cbgbase.net.ImageLoader

/**
 * The head of an item's detail page without a price (NoPriceEquipFragment's layout_equip_detail,
 * a layout_idle_equip_detail_header): icon, name, level, area-server, short description and
 * highlights; the price rows stay hidden.
 */
class EquipInfoHelper(private val context: Context, view: View) {
    private val header = LayoutIdleEquipDetailHeaderBinding.bind(view)

    fun bindData(equip: Equip) {
        header.equipName.text = equip.equip_name
        header.subTitle.text = equip.level_desc
        header.areaServer.text = listOfNotNull(equip.area_name, equip.server_name).joinToString("-")
        header.desc.text = equip.desc_sumup_short
        ImageLoader.getInstance().load(header.icon, equip.icon)
        header.layoutPrice.visibility = View.GONE
        header.layoutSimilarPrice.visibility = View.GONE
        val highlights = equip.highlights
        if (highlights.isNullOrEmpty()) {
            header.layoutHighlights.visibility = View.GONE
        } else {
            header.layoutHighlights.visibility = View.VISIBLE
            ViewHelper.fillHighlights(header.highlightsLayout, highlights)
        }
    }
}

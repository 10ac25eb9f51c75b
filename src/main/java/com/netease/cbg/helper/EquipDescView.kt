package com.netease.cbg.helper

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.models.Equip
import com.netease.cbg.viewholder.EquipDescWebHolder
import org.json.JSONObject

/**
 * An item's description on a detail page (NoPriceEquipFragment): the product's description web
 * page (EquipDescWebHolder, as EquipInfoActivity shows it) put into the page's container.
 */
class EquipDescView(private val context: Context, private val productFactory: ProductFactory) {
    private var holder: EquipDescWebHolder? = null

    /** equipJson is the item's detail JSON that equip was parsed from; the page is set up from it. */
    fun bindEquip(equip: Equip, equipJson: JSONObject, container: ViewGroup) {
        val descHolder = holder ?: EquipDescWebHolder(
            LayoutInflater.from(context).inflate(R.layout.layout_equip_desc_web, container, false),
            productFactory.getGameName()
        ).also {
            container.addView(it.mView)
            holder = it
        }
        descHolder.bind(equipJson)
    }
}

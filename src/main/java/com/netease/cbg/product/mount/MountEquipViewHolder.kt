/*
 * Card holder for an equip's top mounts. loadHeroes supplies the JSON entries from
 * other_info.top_mounts, createHeroItem inflates a grid cell as a MountCardViewHolder for each
 * entry, and bind runs the base binding and then sets the title to level_desc. Each override first
 * lets ThunderUtil take over the call when the shared thunder is set and canDrop accepts the
 * arguments.
 */
package com.netease.cbg.product.mount

import android.view.LayoutInflater
import android.view.ViewGroup
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.viewholder.EquipCardHolder
import org.json.JSONObject

class MountEquipViewHolder(parent: ViewGroup?) : EquipCardHolder(parent) {
    override fun loadHeroes(equip: Equip?): MutableList<JSONObject> {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(Equip::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(equip), classes, this, thunder, false, 10294)) {
                return ThunderUtil.drop(arrayOf<Any?>(equip), classes, this, thunder, false, 10294) as MutableList<JSONObject>
            }
        }
        // A null equip or a null other_info passes null on to parseHeroes.
        val data = equip?.other_info?.top_mounts
        return parseHeroes(data)
    }

    override fun bind(equip: Equip?, isBackGroundSet: Boolean) {
        if (thunder != null) {
            // The primitive Boolean type matches the non-null Boolean parameter in the signature
            // passed to ThunderUtil.
            val classes = arrayOf<Class<*>?>(Equip::class.java, Boolean::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(equip, isBackGroundSet), classes, this, thunder, false, 10295)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(equip, isBackGroundSet), classes, this, thunder, false, 10295)
                return
            }
        }
        super.bind(equip, isBackGroundSet)
        // Assigned after super.bind, so this text is what stays in the title even if the base
        // binding also writes to it.
        titleView.text = equip?.level_desc
    }

    override fun createHeroItem(parent: ViewGroup?): EquipCardHolder.ItemHolder {
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(ViewGroup::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(parent), classes, this, thunder, false, 10296)) {
                return ThunderUtil.drop(arrayOf<Any?>(parent), classes, this, thunder, false, 10296) as EquipCardHolder.ItemHolder
            }
        }
        // attachToRoot is false, so the inflated cell is returned unattached and wrapped in the
        // mount card holder.
        val v = LayoutInflater.from(parent?.context).inflate(R.layout.grid_item_sd_card, parent, false)
        return MountCardViewHolder(v)
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null
    }
}

/*
 * Binds one grid card for an equipment entry held in a JSON object. It loads an 80dp icon, shows
 * the name, and styles the card by the "quality" string through three lookup maps that share the
 * same keys. bindHero and Factory.create first offer the call to a Thunder hook stored in a
 * companion object, and run their own body only when ThunderUtil.canDrop declines. When a quality
 * has no map entry, no setter runs, so the views keep their earlier styling.
 */
package com.netease.cbg.viewholder

import android.graphics.Color
import com.netease.cbg.R
import com.netease.cbg.databinding.GridItemHyEquipBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbgbase.utils.DensityUtil
import com.netease.cbg.skin.ColorHelper as ColorResolver
import org.json.JSONObject
import com.netease.cbgbase.net.ImageLoader2 as ImageLoader

class HyEquipCardViewHolder(private val binding: GridItemHyEquipBinding) :
    BaseCardEquipViewHolder.BaseCardViewHolder(binding.root) {
    /**
     * Sub-type codes read from "sub_type"; bindHero checks them together with the quality string
     * before the map lookups.
     */
    private val specialSubTypes = arrayListOf(602, 802)
    /**
     * The key is the raw "quality" string from the JSON. A value outside "5" to "7" finds no
     * entry, and the background is not touched.
     */
    private val qualityBackgrounds = hashMapOf(
        "5" to R.drawable.bg_hy_equip_quality_5,
        "6" to R.drawable.bg_hy_equip_quality_6,
        "7" to R.drawable.bg_hy_equip_quality_7
    )

    private val qualityNameBackgrounds = hashMapOf(
        "5" to R.drawable.bg_hy_name_quality_5,
        "6" to R.drawable.bg_hy_name_quality_6,
        "7" to R.drawable.bg_hy_name_quality_7
    )

    private val qualityTextColors = hashMapOf(
        "5" to Color.parseColor(""),
        "6" to Color.parseColor(""),
        "7" to Color.parseColor("")
    )

    override fun bindHero(data: JSONObject, equip: Equip) {
        // With a hook installed and canDrop accepting these arguments under id 3589, the call goes
        // to dropVoid and returns before any view is bound.
        thunder?.let { thunder ->
            val thunderParams = arrayOf<Any?>(data, equip)
            val paramTypes = arrayOf<Class<*>>(JSONObject::class.java, Equip::class.java)
            if (ThunderUtil.canDrop(thunderParams, paramTypes, this, thunder, false, 3589)) {
                ThunderUtil.dropVoid(thunderParams, paramTypes, this, HyEquipCardViewHolder.thunder, false, 3589)
                return
            }
        }

        ThunderUtil.canTrace(3589)
        val equipName = data.optString("name")
        val imageRequest =
            ImageLoader.ImageRequest(binding.equipImageView, data.optString("icon"))
        // Both sides are 80dp converted to pixels for the current screen density.
        imageRequest.setSize(DensityUtil.dp2px(80), DensityUtil.dp2px(80))
        ImageLoader.getInstance().loadRequest(imageRequest)
        // Names longer than 14 characters are cut to their first 13. For example, a 20-character
        // name keeps characters 0 to 12.
        if (equipName.length > 14) {
            binding.nameTextView.text = equipName.substring(0, 13) + ""
        } else {
            binding.nameTextView.text = equipName
        }
        var quality = data.optString("quality")
        val jxSubType = data.optInt("sub_type")
        if (specialSubTypes.contains(jxSubType) && quality == "") {
            quality = ""
        }
        // Each setter runs only on a map hit, so a recycled holder given an unknown quality keeps
        // the previous item's background, name background and color.
        qualityBackgrounds[quality]?.let { binding.qualityBackgroundImageView.setBackgroundResource(it) }
        qualityNameBackgrounds[quality]?.let {
            binding.nameTextView.background =
                ColorResolver.resolveDrawable(it)
        }
        qualityTextColors[quality]?.let { binding.nameTextView.setTextColor(it) }
    }

    class Factory {
        /**
         * Builds a plain holder unless the hook takes the call, in which case the hook's result is
         * cast to this type.
         */
        fun create(binding: GridItemHyEquipBinding): HyEquipCardViewHolder {
            thunder?.let { thunder ->
                val thunderParams = arrayOf<Any?>(binding)
                val paramTypes = arrayOf<Class<*>>(GridItemHyEquipBinding::class.java)
                if (ThunderUtil.canDrop(thunderParams, paramTypes, this, thunder, false, 3590)) {
                    return ThunderUtil.drop(thunderParams, paramTypes, this, Factory.thunder, false, 3590) as HyEquipCardViewHolder
                }
            }
            ThunderUtil.canTrace(3590)
            return HyEquipCardViewHolder(binding)
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null

        @JvmField
        val FACTORY = Factory()
    }
}

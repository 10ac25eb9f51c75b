/*
 * Binds an equipment listing into an inflated sale card: a nested equipment holder draws the item,
 * a text line shows capped view, bargain and favourite counts, and an exposure promotion box shows
 * the discount and exposure-card amount, or is hidden when that data is absent. The static
 * thunderState is read at the start of each bind.
 */
package com.netease.xyqcbg.viewholders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.netease.cbg.R
import com.netease.cbg.databinding.EquipWithExposureSaleBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbg.skin.ColorHelper

/**
 * Inflating with attachToRoot true returns viewRoot itself, so the holder's view is the parent and
 * the card is located by R.id.root.
 */
class EquipWithExposureHolder(context: Context, viewRoot: ViewGroup) :
    AbsViewHolder(
        LayoutInflater.from(context).inflate(R.layout.equip_with_exposure_sale, viewRoot, true)
    ) {
    private val binding = EquipWithExposureSaleBinding.bind(findViewById(R.id.root))
    private val equipHolder = NewEquipHolder.obtainLegacy(binding.equipContainer.root)
    fun setEquip(equip: Equip) {
        // When thunderState is set and canDrop returns true, dropVoid runs instead and nothing on
        // the card is bound.
        if (thunderState != null && ThunderUtil.canDrop(
                arrayOf<Any>(equip),
                arrayOf<Class<*>>(Equip::class.java),
                this,
                thunderState,
                false,
                11342)) {
            ThunderUtil.dropVoid(
                arrayOf<Any>(equip),
                arrayOf<Class<*>>(Equip::class.java),
                this,
                thunderState,
                false,
                11342)
            return
        } else {
            ThunderUtil.canTrace(11342)
        }
        equipHolder.mView.setBackgroundColor(ColorHelper.getColor(R.color.contentGrayColor))
        equipHolder.setEquip(equip)
        binding.tvKeyData.text = buildString {
            val views = equip.views
            val bargain = equip.total_bargain_times
            val collect = equip.collect_num
            // Counts above the caps show a plus sign, e.g. 12000 views gives "浏览:9999+ "; only the
            // last part has no trailing space.
            append(if (views > 9999) "浏览:9999+ " else "浏览:$views ")
            append(if (bargain > 999) "还价:999+ " else "还价:$bargain ")
            append(if (collect > 999) "收藏:999+ " else "收藏:$collect")
        }

        // No recall data hides the promotion box and ends the bind.
        if (equip.equip_rights_info == null || equip.equip_rights_info.getRecall_by_exposure() == null) {
            binding.flExposurePutOnSaleContainer.visibility = View.GONE
            return
        }
        // substring(2) drops the first two characters, e.g. "0.85" becomes "85"; it throws on a
        // value shorter than two characters.
        val promotionThreshold = equip.equip_rights_info.getRecall_by_exposure()?.getPromotion_threshold()?.substring(2)
        val exposureAmount = equip.equip_rights_info.getRecall_by_exposure()?.getExposure_amount()
        if (promotionThreshold == null || exposureAmount == null) {
            binding.flExposurePutOnSaleContainer.visibility = View.GONE
        } else {
            binding.tvFirst.text = "$promotionThreshold" + "折上架"
            binding.tvSecond.text = "立享+$exposureAmount" + "次曝光卡权益"
        }
    }

    companion object {
        @JvmField
        var thunderState: Thunder? = null
    }
}

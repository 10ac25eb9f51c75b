/*
 * Builds the card grid for one equip item: six card views in two rows of three, filled from the
 * equip's top_cards data, with the extra view and sometimes the cart view hidden after the base
 * binding. Each overridden method first checks the class-wide thunder hook. When the hook is set
 * and ThunderUtil.canDrop accepts the call, ThunderUtil.drop or dropVoid handles it and the body
 * is skipped; otherwise canTrace is called and the body runs. fillCardGrid calls
 * createCardViewHolder once per card and adds each view and holder to the base class's row layouts
 * and holder list.
 */
package com.netease.cbg.product.lglr

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import cart.CartConfig
import com.netease.cbg.R
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.viewholder.BaseCardEquipViewHolder
import com.netease.cbg.viewholder.LglrCardViewHolder
import org.json.JSONObject

class LglrEquipViewHolder(parent: ViewGroup) : BaseCardEquipViewHolder(parent) {

    override fun createCardViewHolder(group: ViewGroup): BaseCardEquipViewHolder.BaseCardViewHolder {
        val thunder = LglrEquipViewHolder.thunder
        if (thunder != null) {
            // The class array lists the parameter type for each entry of the argument array,
            // position by position.
            val classes = arrayOf<Class<*>>(ViewGroup::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(group), classes, this, thunder, false, 3358)) {
                return ThunderUtil.drop(arrayOf<Any?>(group), classes, this, thunder, false, 3358)
                        as BaseCardEquipViewHolder.BaseCardViewHolder
            }
        }
        ThunderUtil.canTrace(3358)
        // The view is inflated with attachToRoot false, so it is not yet in group; fillCardGrid
        // adds it itself with its own weighted layout params.
        return LglrCardViewHolder.FACTORY.create(
            LayoutInflater.from(group.context)
                .inflate(R.layout.grid_item_lglr_card, group, false)
        )
    }

    /**
     * fillCardGrid puts indexes 0 to 2 in the first row and any index of 3 or more in the second,
     * so six gives two full rows of three.
     */
    override fun getMaxCardCount() = 6

    override fun fillCardGrid() {
        val thunder = LglrEquipViewHolder.thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 3356)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 3356)
            return
        }
        ThunderUtil.canTrace(3356)
        // The second row is shown without a check because, with the count at six, indexes 3 to 5
        // always land there.
        mLayoutGridHeroSecondLine.visibility = View.VISIBLE
        // The first three cards fill the first row, the rest go to the second row.
        for (i in 0 until getMaxCardCount()) {
            if (i < 3) {
                // Width 0 with weight 1 splits the row width equally among its cards, so each of
                // the three cards takes one third.
                val layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.weight = 1F
                val holder = createCardViewHolder(mLayoutGridHero)
                mLayoutGridHero.addView(holder.mView, layoutParams)
                // Holders are appended in index order, so mCardViewHolders holds the first row at
                // positions 0 to 2 and the second row at 3 to 5.
                mCardViewHolders.add(holder)
            } else {
                val layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.weight = 1F
                val holder = createCardViewHolder(mLayoutGridHeroSecondLine)
                mLayoutGridHeroSecondLine.addView(holder.mView, layoutParams)
                mCardViewHolders.add(holder)
            }
        }
    }

    override fun getCardData(equip: Equip): List<JSONObject> {
        val thunder = LglrEquipViewHolder.thunder
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(Equip::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(equip), classes, this, thunder, false, 3357)) {
                @Suppress("UNCHECKED_CAST")
                return ThunderUtil.drop(arrayOf<Any?>(equip), classes, this, thunder, false, 3357) as List<JSONObject>
            }
        }
        ThunderUtil.canTrace(3357)
        // Reads the top_cards field of the equip's otherInfo and turns it into JSON objects
        // through the base parseCardData.
        return parseCardData(equip.otherInfo.top_cards)
    }

    override fun bindEquip(equip: Equip, isFriendlyPrice: Boolean) {
        val thunder = LglrEquipViewHolder.thunder
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(Equip::class.java, Boolean::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(equip, isFriendlyPrice), classes, this, thunder, false, 3355)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(equip, isFriendlyPrice), classes, this, thunder, false, 3355)
                return
            }
        }
        ThunderUtil.canTrace(3355)
        // The base binding runs first, so the visibility changes below are the last ones made in
        // this call.
        super.bindEquip(equip, isFriendlyPrice)
        // The cart view is only hidden here; when the cart config is enabled, its visibility stays
        // as the base binding left it.
        if (!CartConfig.getInstance().isEnabled()) {
            mCartView.visibility = View.GONE
        }
        mExtraView.visibility = View.GONE
    }

    companion object {
        // Patch hook consulted by ThunderUtil before each method body.
        @JvmField
        var thunder: Thunder? = null
    }
}

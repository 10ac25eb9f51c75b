/*
 * Equip card for a cross-server limited-discount list. Quick buy is turned off when the holder is
 * built, and each render updates the mask and alpha from the equip's discount validity. Callers
 * can read the card root's height or force it.
 */
package com.netease.cbg.viewholder.newhome

import android.view.View
import com.netease.cbg.R
import com.netease.cbg.models.Equip

class CrossServerLimitDiscountEquipCardViewHolder(view: View) : HomeEquipNewStyleHolder(view) {

    private val invalidMaskView: View = findViewById(R.id.tv_invalid_mask)

    init {
        setQuickBuyEnabled(false)
    }

    // Cards whose discount activity is no longer valid are dimmed and covered by a mask
    override suspend fun renderCardUi(equip: Equip) {
        super.renderCardUi(equip)
        val hasValidDiscount = equip.is_rule_base_pdg_act_valid
        invalidMaskView.visibility = if (hasValidDiscount) View.GONE else View.VISIBLE
        mView.alpha = if (hasValidDiscount) 1f else 0.6f
    }

    fun getCardHeight(): Int {
        // Before the root has been laid out, this returns 0.
        return binding.root.height
    }

    fun setCardHeight(height: Int) {
        // The params are assigned back to the root because changing the field alone does not
        // request a new layout.
        val layoutParams = binding.root.layoutParams
        layoutParams.height = height
        binding.root.layoutParams = layoutParams
    }
}

/*
 * Shows one card entry in a grid cell through the grid_item_qmx_card view binding: a background
 * image, a card image, a name and a level description. Each image is loaded only when its URL
 * field is non-empty, and QmxEquipViewHolder.createCardHolder supplies the inflated view.
 */
package com.netease.cbg.product.qmx

import android.view.View
import com.netease.cbg.databinding.GridItemQmxCardBinding
import com.netease.cbg.models.Equip
import com.netease.cbg.viewholder.BaseCardEquipViewHolder
import com.netease.cbgbase.net.ImageLoader
import org.json.JSONObject

class QmxCardViewHolder(view: View) : BaseCardEquipViewHolder.BaseCardViewHolder(view) {
    private val binding = GridItemQmxCardBinding.bind(view)

    override fun bindHero(data: JSONObject, equip: Equip) {
        // optString gives an empty string for a missing key, so an absent field hides its image or
        // blanks its text.
        val cardBg = data.optString("card_bg")
        val card = data.optString("card")
        val name = data.optString("name")
        val levelDesc = data.optString("level_desc")

        // Both branches set visibility, so an image hidden for one entry shows again when a later
        // entry bound here has a URL.
        if (cardBg.length > 0) {
            binding.playerBgView.visibility = View.VISIBLE
            val r = ImageLoader.ImageRequest(binding.playerBgView, cardBg)
            r.setFadeIn(true)
            r.setCacheOnDisk(true)
            ImageLoader.getInstance().load(r)
        } else {
            binding.playerBgView.visibility = View.GONE
        }

        if (card.length > 0) {
            binding.playerView.visibility = View.VISIBLE
            val r = ImageLoader.ImageRequest(binding.playerView, card)
            r.setFadeIn(true)
            r.setCacheOnDisk(true)
            ImageLoader.getInstance().load(r)
        } else {
            binding.playerView.visibility = View.GONE
        }

        binding.roleNameView.text = name
        binding.roleLevelDescView.text = levelDesc

    }

    companion object {
        /**
         * @see QmxEquipViewHolder.createCardViewHolder
         */
        fun create(view: View): QmxCardViewHolder {
            return QmxCardViewHolder(view)
        }
    }
}

/*
 * Fills one card cell from the card's JSON. Each image view loads the URL stored under its own key
 * through the shared ImageLoader. The level area shows either a single full-level image, or a
 * background image with the level number as text. The companion factory wraps an already inflated
 * card layout.
 */
package com.netease.cbg.product.dream

import android.view.View
import com.netease.cbg.databinding.GridItemDreamCardBinding
import com.netease.cbg.models.Equip
import com.netease.cbg.viewholder.BaseCardEquipViewHolder
import org.json.JSONObject
import com.netease.cbgbase.net.ImageLoader

class DreamCardViewHolder(view: View) : BaseCardEquipViewHolder.BaseCardViewHolder(view) {

    private val binding = GridItemDreamCardBinding.bind(view)

    override fun bindHero(data: JSONObject, equip: Equip?) {
        ImageLoader.getInstance().loadImage(binding.frameImageView, data.optString("frame"))
        ImageLoader.getInstance().loadImage(binding.fieldImageView, data.optString("rarity"))
        ImageLoader.getInstance().loadImage(binding.backgroundImageView, data.optString("bg"))
        ImageLoader.getInstance().loadImage(binding.heroImageView, data.optString("icon"))
        ImageLoader.getInstance().loadImage(binding.typeBgImageView, data.optString("type"))
        ImageLoader.getInstance().loadImage(binding.starsImageView, data.optString("star"))

        // org.json's optString returns an empty string for a missing key, so a card without
        // "lv_full" takes the background-plus-text branch.
        if(data.optString("lv_full").isNotEmpty()){
            binding.levelTextView.visibility = View.GONE
            ImageLoader.getInstance().loadImage(binding.levelBgImageView, data.optString("lv_full"))
        }else{
            ImageLoader.getInstance().loadImage(binding.levelBgImageView, data.optString("lv_bg"))
            // Visibility is set in both branches, so a reused view does not keep the text hidden
            // from an earlier full-level card.
            binding.levelTextView.visibility = View.VISIBLE
            binding.levelTextView.text = data.optString("lv")
        }
        binding.nameTextView.text = data.optString("name")
    }

    companion object {
        fun create(view: View): DreamCardViewHolder {
            return DreamCardViewHolder(view)
        }
    }
}

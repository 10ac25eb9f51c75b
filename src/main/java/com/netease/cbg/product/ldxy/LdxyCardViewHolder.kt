/*
 * Binds one card's JSON object through view binding. It sets the name label, sized to its text, an
 * optional "+N" level badge, a background icon, skin and battle markers, the level text and a row
 * of five rank stars. A Paint with a 12 dp text size is created on the first bind, kept in a field
 * and reused to measure names. create rounds the corners of the rl_ldxy view by 4 dp before it
 * builds the holder.
 */
package com.netease.cbg.product.ldxy

import android.graphics.Paint
import android.view.View
import androidx.core.view.updateLayoutParams
import com.netease.cbg.R
import com.netease.cbg.databinding.GridItemLdxyCardBinding
import com.netease.cbg.models.Equip
import com.netease.cbg.viewholder.BaseCardEquipViewHolder
import com.netease.cbg.widget.RoundRectLayout
import com.netease.cbgbase.utils.DensityUtil
import com.netease.cbg.viewholder.visible
import org.json.JSONObject
import com.netease.cbgbase.net.ImageLoader2 as ImageLoader

class LdxyCardViewHolder(view: View) : BaseCardEquipViewHolder.BaseCardViewHolder(view) {
    /**
     * Used only to measure name text. It is created lazily and then reused for every later bind.
     */
    private var textPaint: Paint? = null
    private val binding: GridItemLdxyCardBinding = GridItemLdxyCardBinding.bind(view)

    override fun bindHero(data: JSONObject?, equip: Equip?) {
        // A null data leaves all views as they were from the last bind.
        data ?: return
        val name = data.optString("name")
        val level = data.optString("level")
        val rank = data.optInt("rank")
        val skin = data.optInt("skin")
        val battle = data.optBoolean("battle")
        val icon = data.optString("icon")
        val fsLevel = data.optInt("fslevel")

        if(null == textPaint) {
            textPaint = Paint().apply {
                textSize = DensityUtil.dpToPx(12).toFloat()
            }
        }
        // Size the name label to the measured width of its text
        textPaint?.apply {
            // Label width is the measured text width plus 4 dp. For example, text measuring 60 px
            // on a screen where 4 dp is 12 px gives 72 px.
            val minWidth = measureText(name).toInt()
            binding.ldxyNameTextView.updateLayoutParams {
                width = minWidth + DensityUtil.dpToPx(4)
            }
        }
        binding.ldxyNameTextView.text = name
        if (fsLevel > 0) {
            binding.ldxyFsLevelTextView.visibility = View.VISIBLE
            // fslevel 3 shows "+3". A value of 0 or a missing key hides the badge.
            binding.ldxyFsLevelTextView.text = "+$fsLevel"
        } else {
            binding.ldxyFsLevelTextView.visibility = View.GONE
        }
        binding.containerLdxyName.invalidate()

        // optString never returns null, so the !! does not throw. An empty icon hides the
        // background image.
        if (icon!!.isNotEmpty()) {
            binding.ldxyBgImageView.visibility = View.VISIBLE
            val request = ImageLoader.ImageRequest(binding.ldxyBgImageView, icon)
            ImageLoader.getInstance().loadRequest(request)
        } else {
            binding.ldxyBgImageView.visibility = View.GONE
        }
        binding.ldxySkinImageView.visible(skin > 0)
        binding.ldxyBattleImageView.visible(battle)
        binding.ldxyLevelTextView.text = level
        // rank 3 enables stars 1–3 and disables stars 4–5. A rank of 0 or a missing rank disables
        // all five, and a rank above 5 enables all five. The else branch cannot be reached for i
        // in 1..5.
        for (i in 1..5) {
            val ivRank = when (i) {
                1 -> binding.ldxyRankImageView
                2 -> binding.ldxyRank2ImageView
                3 -> binding.ldxyRank3ImageView
                4 -> binding.ldxyRank4ImageView
                5 -> binding.ldxyRank5ImageView
                else -> null
            }
            ivRank?.apply {
                if (i <= rank) {
                    setImageResource(R.drawable.icon_ldxy_rank_star_enable_state)
                } else {
                    setImageResource(R.drawable.icon_ldxy_rank_star_disable_state)
                }
            }
        }

    }

    companion object {
        fun create(view: View): LdxyCardViewHolder {
            // The !! throws if the inflated layout has no rl_ldxy view.
            view.findViewById<RoundRectLayout>(R.id.rl_ldxy)!!.setCornerRadius(DensityUtil.dpToPx(4))
            return LdxyCardViewHolder(view)
        }
    }
}

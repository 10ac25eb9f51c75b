/*
 * Shows one card entry in a grid cell: the entry's bg_src image goes into the player view, and its
 * flags choose the marker icon. PesEquipViewHolder inflates grid_item_pes_card and passes it to
 * the companion create, which only wraps the view.
 */
package com.netease.cbg.product.pes

import android.view.View
import android.widget.ImageView
import com.netease.cbg.R
import com.netease.cbg.models.Equip
import com.netease.cbg.viewholder.BaseCardEquipViewHolder
import com.netease.cbgbase.net.ImageLoader
import org.json.JSONObject

class PesCardViewHolder(
    view: View
) : BaseCardEquipViewHolder.BaseCardViewHolder(view) {

    override fun bindHero(data: JSONObject, equip: Equip?) {
        val r = ImageLoader.ImageRequest(playerView, data.optString("bg_src"))
        r.setCenterCrop(true)
        r.setFadeIn(true)
        r.setCacheOnDisk(true)
        ImageLoader.getInstance().load(r)

        // An is_delete of 1 takes precedence over shine_level and shows the left icon even when a
        // shine level is set; optInt gives 0 for a missing key.
        if (data.optInt("is_delete") == 1) {
            identificationView.visibility = View.VISIBLE
            identificationView.setImageResource(R.drawable.icon_pes_left)
        } else if (data.optString("shine_level").isNotEmpty()) {
            identificationView.visibility = View.VISIBLE
            val shineLevel = data.optString("shine_level")
            when (shineLevel) {
                "1" -> {
                    identificationView.setImageResource(R.drawable.icon_pes_shine_num_1)
                }
                "2" -> {
                    identificationView.setImageResource(R.drawable.icon_pes_shine_num_2)
                }
                "3" -> {
                    identificationView.setImageResource(R.drawable.icon_pes_shine_num_3)
                }
                "4" -> {
                    identificationView.setImageResource(R.drawable.icon_pes_shine_num_4)
                }
                "5" -> {
                    identificationView.setImageResource(R.drawable.icon_pes_shine_num_5)
                }
            }
        } else {
            identificationView .visibility = View.GONE
        }
    }

    /**
     * Resolved once when the holder is constructed and reused on every bind.
     */
    private val playerView: ImageView = findViewById(R.id.iv_player)
    private val identificationView: ImageView = findViewById(R.id.iv_identification)

    companion object {
        fun create(view: View): PesCardViewHolder {
            return PesCardViewHolder(view)
        }
    }
}

/*
 * Fills a card with advertise entry views for the bound equip, and hides the card when there are
 * none. On each bind, AdvertiseViewBuilder appends views to a fresh list. The container is then
 * cleared, and the views are stacked at full width with a divider between neighbours.
 */
package com.netease.cbg.viewholder.equipdetail.delegate

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.ItemCardRoleAdverstiseBinding
import gf.AdvertiseViewBuilder
import la.dpToPx
import org.json.JSONObject

class RoleAdvertiseViewDelegate(
    private val binding: ItemCardRoleAdverstiseBinding,
    productFactory: ProductFactory
) : BaseCardViewDelegate(binding.root, productFactory) {

    companion object {

        fun create(
            view: ViewGroup,
            productFactory: ProductFactory
        ): RoleAdvertiseViewDelegate {
            return RoleAdvertiseViewDelegate(
                ItemCardRoleAdverstiseBinding.inflate(
                    LayoutInflater.from(view.context),
                    view,
                    false
                ), productFactory
            )
        }
    }

    override fun onBindEquipData(equipData: JSONObject) {
        super.onBindEquipData(equipData)
        binding.entranceContainer.setCornerRadius(16.dpToPx())
        val views = mutableListOf<View>()
        // mContext must be an Activity, or the cast throws ClassCastException. The builder only
        // fills the views list; nothing reaches the screen until the loop below.
        AdvertiseViewBuilder(mContext as Activity, productFactory).buildViews(
            views,
            equip,
            equipData,
            10f,
            12f,
            50.dpToPx()
        )
        // Clears entries and dividers from an earlier bind so a reused card does not stack them.
        binding.entranceContainer.removeAllViews()
        for (i in views.indices) {
            val view = views[i]
            binding.entranceContainer.addView(
                view,
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            )
            // Dividers go only between entries, so three views give two dividers. The two-argument
            // inflate attaches each divider straight to the container.
            if (i != views.size - 1) {
                LayoutInflater.from(mContext).inflate(
                    R.layout.divider_line_content,
                    binding.entranceContainer
                )
            }
        }
        if (views.isEmpty()) {
            binding.root.visibility = View.GONE
        } else {
            binding.root.visibility = View.VISIBLE
        }
    }
}

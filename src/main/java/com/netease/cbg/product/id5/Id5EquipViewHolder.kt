/*
 * A list item for one Id5 equip. bind fills the title, the summary text, an optional extra
 * description and the equip icon, and it hides the server info view. The card row is six
 * Id5CardViewHolder instances that initHeroGrid adds to heroGrid and records in cardHolders.
 * getHeroList gives the base class the card JSON from otherInfo.top_icon_list.
 */
package com.netease.cbg.product.id5

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.models.Equip
import com.netease.cbg.viewholder.BaseCardEquipViewHolder
import com.netease.cbgbase.utils.DensityUtil
import org.json.JSONObject
import com.netease.cbgbase.net.ImageLoader2 as ImageLoader

class Id5EquipViewHolder(parent: ViewGroup) : BaseCardEquipViewHolder(parent) {
    override fun bind(equip: Equip, showTag: Boolean) {
        super.bind(equip, showTag)
        titleView.text = equip.equip_name
        setExplainText(equip.otherInfo.desc_sumup_new)
        // The view is looked up again on every bind and not cached.
        val tv_extra_desc = findViewById<TextView>(R.id.tv_extra_desc)
        if (!TextUtils.isEmpty(equip.otherInfo.extra_desc_sumup_short)) {
            tv_extra_desc.visibility = View.VISIBLE
            tv_extra_desc.text = equip.otherInfo.extra_desc_sumup_short
        } else {
            tv_extra_desc.visibility = View.GONE
        }
        val iv_equip = findViewById<ImageView>(R.id.iv_equip)
        iv_equip.visibility = View.VISIBLE
        ImageLoader.getInstance().loadImage(iv_equip, equip.icon)
        // Server info is hidden on every bind, whatever bind in the superclass set.
        serverInfoView.visibility = View.GONE
    }

    override fun createCardHolder(group: ViewGroup): BaseCardEquipViewHolder.BaseCardViewHolder {
        return Id5CardViewHolder.create(LayoutInflater.from(group.context).inflate(R.layout.grid_item_id5_card, group, false))
    }

    override fun getHeroList(equip: Equip): MutableList<JSONObject> {
        return if (equip.otherInfo != null) {
            // The !! throws if parseHeroJsonList returns null. A null otherInfo gives an empty
            // list instead.
            parseHeroJsonList(equip.otherInfo.top_icon_list)!!
        } else {
            ArrayList()
        }
    }

    override fun getColumnCount(): Int {
        return 6
    }

    override fun initHeroGrid() {
        // columnCount reads getColumnCount(), so this loop adds six cards. Each card has a 70 dp
        // width and weight 1.
        for (index in 0 until columnCount) {
            val layoutParams = LinearLayout.LayoutParams(
                    DensityUtil.dpToPx(mContext, 70.0f),
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1f
            )
            val cardViewHolder = createCardHolder(heroGrid)
            heroGrid.addView(cardViewHolder.mView, layoutParams)
            // Holders are stored in the order their views were added to heroGrid.
            cardHolders.add(cardViewHolder)
        }
    }
}

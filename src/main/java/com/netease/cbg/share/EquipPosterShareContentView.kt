package com.netease.cbg.share

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.skin.CbgSkinUtil
import com.netease.cbg.util.PriceFormatter
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbgbase.net.ImageHelper
import org.json.JSONObject

/**
 * The poster of one equip: its picture, name, server and price on a card. Subclasses give their
 * own layout (with the same equip views) and may restyle the equip block in [setEquipViewHolder].
 */
open class EquipPosterShareContentView(protected val equipData: JSONObject?) : PosterShareContentView() {

    override fun getLayoutId(): Int {
        return R.layout.poster_share_layout_equip
    }

    override fun getLayout(parent: ViewGroup): View {
        val layout = super.getLayout(parent)
        val equipView = layout.findViewById<View>(R.id.layout_poster_equip) ?: return layout
        bindEquip(equipView)
        setEquipViewHolder(AbsViewHolder(equipView))
        return layout
    }

    private fun bindEquip(equipView: View) {
        val data = equipData ?: return
        equipView.findViewById<TextView>(R.id.poster_equip_name)?.text = data.optString("equip_name")
        val area = data.optString("area_name")
        val server = data.optString("server_name")
        equipView.findViewById<TextView>(R.id.poster_equip_server)?.text =
            if (area.isEmpty()) server else "$area-$server"
        // The price comes in fen.
        equipView.findViewById<TextView>(R.id.poster_equip_price)?.text =
            "¥" + PriceFormatter.format(data.optLong("price"))
        val icon = data.optString("icon")
        val iconView = equipView.findViewById<ImageView>(R.id.poster_equip_icon)
        if (iconView != null && icon.isNotEmpty()) {
            ImageHelper.getInstance().display(iconView, icon)
        }
    }

    /** The equip block on the skin's content colour; subclasses restyle it. */
    open fun setEquipViewHolder(viewHolder: AbsViewHolder) {
        val view = viewHolder.mView
        view.setBackgroundColor(CbgSkinUtil.getColor(view.context, R.color.contentAreaColor))
    }
}

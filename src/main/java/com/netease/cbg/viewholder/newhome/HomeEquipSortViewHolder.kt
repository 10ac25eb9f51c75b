package com.netease.cbg.viewholder.newhome

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.netease.cbg.R
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.helper.HomeEquipStyleHelper
import com.netease.cbg.viewholder.EquipSortViewHolder
import com.netease.cbgbase.adapter.AbsViewHolder
import org.json.JSONException
import org.json.JSONObject

/**
 * The sort bar over the home's equip list, which HomeFragmentNew keeps sticky under its top bar:
 * the sort headers of the list's answer ("order_headers", "order_field", "order_direction", as
 * EquipSortViewHolder builds them) and, for the new list, the list/grid switch. A chosen sort goes
 * out as "home_sort_item_clicked" (its SortOrder), a switch of the look as
 * "home_equip_style_changed" (the new style bits of HomeEquipStyleHelper).
 */
class HomeEquipSortViewHolder private constructor(view: View) : AbsViewHolder(view) {

    private val sortHolder: EquipSortViewHolder
    private val styleSwitch: ImageView
    private var equipStyle = 0

    init {
        sortHolder = EquipSortViewHolder(mView.findViewById<LinearLayout>(R.id.layout_home_sort_headers)!!)
        sortHolder.setSortListener { order -> BikeHelper.post("home_sort_item_clicked", order) }
        styleSwitch = mView.findViewById<ImageView>(R.id.iv_home_equip_style)!!
        styleSwitch.setOnClickListener { switchStyle() }
    }

    /** Shows the switch for the new list only, selected while the grid is shown. */
    fun setEquipStyle(style: Int) {
        equipStyle = style
        styleSwitch.visibility =
            if (style and HomeEquipStyleHelper.STYLE_NEW != 0) View.VISIBLE else View.GONE
        styleSwitch.isSelected = style and HomeEquipStyleHelper.STYLE_GRID != 0
    }

    private fun switchStyle() {
        HomeEquipStyleHelper.setGridChosen(equipStyle and HomeEquipStyleHelper.STYLE_GRID == 0)
        setEquipStyle(HomeEquipStyleHelper.getStyle())
        BikeHelper.post("home_equip_style_changed", equipStyle)
    }

    /** Stuck under the top bar the bar gets its own background, over the list it lies on the page's. */
    fun setSticky(sticky: Boolean) {
        mView.setBackgroundResource(if (sticky) R.color.contentAreaColor else R.color.transparent)
    }

    /** The sort headers of this answer; one without them (e.g. an empty list) leaves the bar without headers. */
    fun setSortData(data: JSONObject) {
        try {
            sortHolder.bindOrders(data)
        } catch (e: JSONException) {
            mView.findViewById<LinearLayout>(R.id.layout_home_sort_headers)!!.removeAllViews()
        }
    }

    /** The list's first answer (data[0], a JSONObject) with its sort headers. */
    fun bindSortData(data: Array<Any>) {
        (data.firstOrNull() as? JSONObject)?.let { setSortData(it) }
    }

    companion object {
        /** The bar in [container] (the page's sort slot), which becomes the holder's view. */
        @JvmStatic
        fun create(container: View): HomeEquipSortViewHolder {
            val group = container as ViewGroup
            group.removeAllViews()
            LayoutInflater.from(group.context).inflate(R.layout.layout_home_equip_sort, group, true)
            return HomeEquipSortViewHolder(group)
        }
    }
}

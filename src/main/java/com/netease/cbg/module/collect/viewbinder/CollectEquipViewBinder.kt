package com.netease.cbg.module.collect.viewbinder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.module.collect.CollectRecommendHelper
import com.netease.cbg.module.collect.CollectRecommendViewHolder
import com.netease.cbg.viewholder.BaseAbsViewHolder
import com.netease.cbg.viewholder.viewbinder.BaseItemViewBinder
import com.netease.cbgbase.net.ImageLoader
import com.netease.cbgbase.util.PriceUtil
import com.netease.xyqcbg.model.CollectEquip
import com.netease.xyqcbg.statis.action.ScanAction

/**
 * A row of the favourites list: the equip (picture, name, server, price), its mark in edit mode,
 * "已失效" for equips no longer on sale, and the recommended equips under it once they came.
 */
class CollectEquipViewBinder(private val scanAction: ScanAction) : BaseItemViewBinder<CollectEquip>() {

    override fun onCreateViewHolder(parent: ViewGroup, productFactory: ProductFactory?): BaseAbsViewHolder<CollectEquip> {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_collect_equip, parent, false)
        return RowHolder(view, productFactory ?: ProductFactory.getCurrent())
    }

    class RowHolder(view: View, private val productFactory: ProductFactory) : BaseAbsViewHolder<CollectEquip>(view) {
        private val icon: ImageView = findViewById(R.id.iv_collect_equip_icon)
        private val name: TextView = findViewById(R.id.tv_collect_equip_name)
        private val server: TextView = findViewById(R.id.tv_collect_equip_server)
        private val price: TextView = findViewById(R.id.tv_collect_equip_price)
        private val invalid: TextView = findViewById(R.id.tv_collect_equip_invalid)
        private val selectMark: ImageView = findViewById(R.id.iv_collect_toggle_selected)
        private val recommendView: View = findViewById(R.id.layout_collect_recommend)
        private val recommendHolder = CollectRecommendHelper.createViewHolder(recommendView, productFactory)

        override fun onBindData(data: CollectEquip, enabled: Boolean) {
            ImageLoader.getInstance().load(icon, data.icon)
            name.text = data.equip_name
            server.text = listOfNotNull(data.area_name, data.server_name).joinToString("-")
            price.text = PriceUtil.formatPrice(data.price)
            invalid.visibility = if (data.isInvalidEquip) View.VISIBLE else View.GONE
            selectMark.visibility = if (data.isEditMode) View.VISIBLE else View.GONE
            selectMark.isSelected = data.isEditSelected
            // invalid equips get similar equips on sale (1), the others collected equips of the same kind (2)
            recommendHolder.showRecommend(data, if (data.isInvalidEquip) 1 else 2)
        }
    }
}

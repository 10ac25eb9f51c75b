package com.netease.cbg.viewholder.viewbinder

import android.view.ViewGroup
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.models.Equip
import com.netease.cbg.tracker.widget.ExposureManager
import com.netease.cbg.util.ExposureUtil
import com.netease.cbg.viewholder.BaseAbsViewHolder
import com.netease.cbg.viewholder.newhome.HomeEquipNewStyleHolder

/**
 * An equip of the home list as a card of the new look's two-column grid (HomeEquipNewStyleHolder,
 * STYLE_CARD); each card is exposed as the equip seen at its position under the binder's view_loc.
 */
class HomeEquipItemViewBinder : BaseItemViewBinder<Equip>() {

    override fun getViewHolder(parent: ViewGroup, productFactory: ProductFactory?): BaseAbsViewHolder<Equip> =
        CardHolder(HomeEquipNewStyleHolder.create(parent, HomeEquipNewStyleHolder.STYLE_CARD))

    override fun setData(holder: ViewHolder<Equip>, item: Equip, realPosition: Int) {
        (holder.viewHolder as? CardHolder)?.position = realPosition
        super.setData(holder, item, realPosition)
        ExposureManager.getInstance().setExposureTag(
            holder.itemView,
            ExposureUtil.createEquipExposureAction(item, realPosition, getViewLoc())
        )
    }

    private class CardHolder(private val card: HomeEquipNewStyleHolder) : BaseAbsViewHolder<Equip>(card.mView) {
        var position = 0

        override fun onBindData(data: Equip, enabled: Boolean) {
            card.setData(data, false, position)
        }
    }
}

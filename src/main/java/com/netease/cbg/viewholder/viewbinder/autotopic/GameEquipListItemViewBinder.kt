/*
 * Builds and fills list rows for Equip items. getViewHolder picks an EquipLazyViewHolder variant
 * from the product's home-layout flags, or returns none. setData runs the base binding and then
 * hands the item to that holder. If the thunder hook takes a call, the normal body is skipped.
 */
package com.netease.cbg.viewholder.viewbinder.autotopic

import android.view.ViewGroup
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.viewholder.BaseAbsViewHolder
import com.netease.cbg.viewholder.common.EquipLazyViewHolder
import com.netease.cbg.viewholder.viewbinder.BaseItemViewBinder

class GameEquipListItemViewBinder : BaseItemViewBinder<Equip>() {
    override fun getViewHolder(parent: ViewGroup, productFactory: ProductFactory?): BaseAbsViewHolder<Equip>? {
        if (thunder != null && ThunderUtil.canDrop(arrayOf(parent, productFactory), arrayOf<Class<*>>(ViewGroup::class.java, ProductFactory::class.java), this, thunder, false, 10576)) {
            return ThunderUtil.drop(
                    arrayOf(parent, productFactory), arrayOf<Class<*>>(ViewGroup::class.java, ProductFactory::class.java), this, thunder, false, 10576
            ) as BaseAbsViewHolder<Equip>?
        } else {
            var holder: BaseAbsViewHolder<Equip>? = null
            // If there is no factory, or none of the three flags is true, no holder is made and
            // null is returned.
            if (productFactory != null) {
                // Flags are checked in order and the first true one wins. If both IsNewMainHome
                // and IsNewMainHomeV2 are true, the plain create is used.
                if (productFactory.config.mBoolean_IsNewMainHome.isTrue()) {
                    holder = EquipLazyViewHolder.create(parent, productFactory)
                } else if (productFactory.config.mBoolean_IsNewMainHomeV2.isTrue()) {
                    // V2 and V4 build the same holder, with the background flag set to true and
                    // the factory passed along.
                    holder = EquipLazyViewHolder.createWithBackground(parent, true, productFactory)
                } else if (productFactory.config.mBoolean_IsNewMainHomeV4.isTrue()) {
                    holder = EquipLazyViewHolder.createWithBackground(parent, true, productFactory)
                }
            }
            return holder
        }
    }

    override fun setData(holder: ViewHolder<Equip>, item: Equip, realPosition: Int) {
        if (thunder != null && ThunderUtil.canDrop(
                        arrayOf(holder, item, realPosition),
                        arrayOf<Class<*>>(BaseItemViewBinder.ViewHolder::class.java, Equip::class.java, Int::class.java),
                        this, thunder, false, 10577
                )
        ) {
            ThunderUtil.dropVoid(
                    arrayOf(holder, item, realPosition),
                    arrayOf<Class<*>>(BaseItemViewBinder.ViewHolder::class.java, Equip::class.java, Int::class.java),
                    this, thunder, false, 10577
            )
        } else {
            // The base binding runs first. Then the holder binds the item with the position that
            // getPosition reports, not realPosition.
            super.setData(holder, item, realPosition)
            holder.viewHolder.bind(item, getPosition(holder))
        }
    }

    companion object {
        // Patch hook: when set, a loaded patch may replace the results of this class's methods
        @JvmField
        var thunder: Thunder? = null
    }
}

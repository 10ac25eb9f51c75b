/*
 * Builds and fills list rows for EquipBean items using EquipLazyHolder variants. getViewHolder
 * chooses a holder from the product's home-layout flags. setData runs the base binding and then
 * passes the item to that holder with both positions. The thunder hook may take over either call
 * and skip the normal body.
 */
package com.netease.cbg.viewholder.viewbinder.autotopic

import android.view.ViewGroup
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.uimodels.EquipBean
import com.netease.cbg.viewholder.BaseAbsViewHolder
import com.netease.cbg.viewholder.common.EquipLazyHolder
import com.netease.cbg.viewholder.viewbinder.BaseItemViewBinder

class GameEquipListItemViewBinder2 : BaseItemViewBinder<EquipBean>() {
    override fun setData(holder: ViewHolder<EquipBean>, item: EquipBean, realPosition: Int) {
        if (thunder != null && ThunderUtil.canDrop(
                        arrayOf(holder, item, realPosition),
                        arrayOf<Class<*>>(BaseItemViewBinder.ViewHolder::class.java, EquipBean::class.java, Int::class.java),
                        this, thunder, false, 10579
                )
        ) {
            ThunderUtil.dropVoid(
                    arrayOf(holder, item, realPosition),
                    arrayOf<Class<*>>(BaseItemViewBinder.ViewHolder::class.java, EquipBean::class.java, Int::class.java),
                    this, thunder, false, 10579
            )
        } else {
            super.setData(holder, item, realPosition)
            // bindWithResult receives both getPosition(holder) and realPosition, so the holder
            // sees each of them after the base binding has already run.
            holder.viewHolder.bindWithResult(item, getPosition(holder), realPosition)
        }
    }

    override fun getViewHolder(parent: ViewGroup, productFactory: ProductFactory?): BaseAbsViewHolder<EquipBean>? {
        if (thunder != null && ThunderUtil.canDrop(arrayOf(parent, productFactory), arrayOf<Class<*>>(ViewGroup::class.java, ProductFactory::class.java), this, thunder, false, 10578)) {
            return ThunderUtil.drop(arrayOf(parent, productFactory), arrayOf<Class<*>>(ViewGroup::class.java, ProductFactory::class.java), this, thunder, false, 10578) as BaseAbsViewHolder<EquipBean>?
        } else {
            // The first matching branch wins, so IsNewMainHome takes precedence over V2 and V4
            // when several flags are true.
            return when {
                // Without a factory the flags cannot be read, so no holder is made.
                productFactory == null -> {
                    null
                }
                productFactory.config.mBoolean_IsNewMainHome.isTrue() -> {
                    EquipLazyHolder.create(parent)
                }
                productFactory.config.mBoolean_IsNewMainHomeV2.isTrue() -> {
                    // V2 and V4 both produce the highlighted holder with true. Unlike the Equip
                    // binder, the factory is not passed to the holder.
                    EquipLazyHolder.createHighlighted(parent, true)
                }
                productFactory.config.mBoolean_IsNewMainHomeV4.isTrue() -> {
                    EquipLazyHolder.createHighlighted(parent, true)
                }
                else -> {
                    // No known layout flag is set, so no holder is returned.
                    null
                }
            }
        }
    }

    companion object {
        // Patch hook: when set, a loaded patch may replace the results of this class's methods
        @JvmField
        var thunder: Thunder? = null
    }
}

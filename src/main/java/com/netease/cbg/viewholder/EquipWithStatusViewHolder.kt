/*
 * Wraps a product-specific equip list item with a status label, dimming both when the equip cannot
 * be bought. create goes through Inflater.inflate to the constructor, which inflates the layout,
 * builds the inner holder for the product and adds its view to the container. bind forwards to the
 * inner holder and then decides what the label shows and how opaque the item and the label are;
 * updatePrice only touches the inner holder's price. The companion and Inflater each have their
 * own dispatchThunder field, checked only by their own methods.
 */
package com.netease.cbg.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbgbase.adapter.AbsViewHolder
import com.netease.cbg.util.ActivityHelper as StatusBarUtil

/**
 * The layout must contain tv_status_equip and layout_equip, because the non-null assertions in
 * init throw if either is missing.
 */
class EquipWithStatusViewHolder(view: View, productFactory: ProductFactory) : AbsViewHolder(view) {
    private val equipHolder: BaseEquipViewHolder
    private val equipContainer: ViewGroup
    private val statusView: TextView

    init {
        this.statusView = view.findViewById<TextView>(R.id.tv_status_equip)!!
        this.equipContainer = view.findViewById<ViewGroup>(R.id.layout_equip)!!
        // The inner holder is chosen from the product name and its view is added to the container
        // once here, not on each bind.
        this.equipHolder = EquipViewHolder.createByProduct(equipContainer, productFactory.productName)
        this.equipContainer.addView(equipHolder.mView)
    }

    fun bind(equip: Equip, z: Boolean) {
        val activeEquip = equip
        if (dispatchThunder != null) {
            val argTypes = arrayOf(Equip::class.java, java.lang.Boolean::class.javaPrimitiveType!!)
            if (ThunderUtil.canDrop(arrayOf<Any>(activeEquip, z), argTypes, this, dispatchThunder, false, 3775)) {
                ThunderUtil.dropVoid(arrayOf<Any>(activeEquip, z), argTypes, this, dispatchThunder, false, 3775)
                return
            }
        }
        ThunderUtil.canTrace(3775)
        equipHolder.bind(activeEquip, z)
        // Opacity is reset before any status decision because a previous bind of this recycled
        // holder may have dimmed the item.
        StatusBarUtil.setAlpha(1.0f, equipHolder.mView)
        val addonDescTag = activeEquip.addon_desc_tag
        // A non-empty addon_desc_tag takes precedence: it is shown at full opacity, and the item
        // is never dimmed in that case.
        if (addonDescTag == null || addonDescTag.length == 0) {
            statusView.text = activeEquip.status_desc
            // The status is hidden unless the equip cannot be bought, isInValid is true and
            // status_desc is non-empty. For example, can_buy false, isInValid true and status
            // "sold" makes the label visible and dims both views.
            if (activeEquip.can_buy || !activeEquip.isInValid || activeEquip.status_desc == null || activeEquip.status_desc.length == 0) {
                statusView.visibility = View.GONE
                // The status view's opacity is restored here. The wrapped item's opacity
                // was already restored after binding it.
                StatusBarUtil.setAlpha(1.0f, statusView)
                return
            }
            statusView.text = activeEquip.status_desc
            statusView.visibility = View.VISIBLE
            StatusBarUtil.setAlpha(0.6f, statusView)
            StatusBarUtil.setAlpha(0.6f, equipHolder.mView)
            return
        }
        statusView.text = activeEquip.addon_desc_tag
        statusView.visibility = View.VISIBLE
        StatusBarUtil.setAlpha(1.0f, statusView)
    }

    /**
     * Changes only the displayed price through the inner holder, leaving status and opacity as the
     * last bind set them.
     */
    fun updatePrice(j: Long) {
        val j2 = j
        if (dispatchThunder != null) {
            val argTypes = arrayOf(Long::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any>(j2), argTypes, this, dispatchThunder, false, 3776)) {
                ThunderUtil.dropVoid(arrayOf<Any>(j2), argTypes, this, dispatchThunder, false, 3776)
                return
            }
        }

        ThunderUtil.canTrace(3776)
        equipHolder.showPrice(j2)
    }

    object Inflater {
        @JvmField
        var dispatchThunder: Thunder? = null

        /**
         * Inflates without attaching to the parent; the caller adds the view.
         */
        fun inflate(viewGroup: ViewGroup, productFactory: ProductFactory): EquipWithStatusViewHolder {
            val game = productFactory
            if (dispatchThunder != null) {
                val argTypes = arrayOf(ViewGroup::class.java, ProductFactory::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any>(viewGroup, game), argTypes, this, dispatchThunder, false, 3778)) {
                    return ThunderUtil.drop(arrayOf<Any>(viewGroup, game), argTypes, this, dispatchThunder, false, 3778) as EquipWithStatusViewHolder
                }
            }
            ThunderUtil.canTrace(3778)
            return EquipWithStatusViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.equip_list_item_with_status, viewGroup, false), game)
        }
    }

    companion object {
        // Hot-fix hook; when set, calls may be redirected through ThunderUtil
        @JvmField
        var dispatchThunder: Thunder? = null

        @JvmStatic
        fun create(viewGroup: ViewGroup, productFactory: ProductFactory): EquipWithStatusViewHolder {
            val parent = viewGroup
            val game = productFactory
            if (dispatchThunder != null) {
                val argTypes = arrayOf(ViewGroup::class.java, ProductFactory::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any>(parent, game), argTypes, null, dispatchThunder, true, 3777)) {
                    return ThunderUtil.drop(arrayOf<Any>(parent, game), argTypes, null, dispatchThunder, true, 3777) as EquipWithStatusViewHolder
                }
            }
            ThunderUtil.canTrace(3777)
            return Inflater.inflate(parent, game)
        }
    }
}
